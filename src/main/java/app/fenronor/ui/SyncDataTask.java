/*
 * Runs in AsyncTask order: onPreExecute shows a progress dialog, doInBackground writes the server
 * data, and onPostExecute closes the dialog and reloads the categories. Categories are upserted by
 * category_id and popular audio by audio_id, each in its own transaction. Language rows are
 * deleted and then inserted again. If audioData is null, no writes happen, but the dialog is still
 * closed and loadCategories still runs.
 */
package app.fenronor.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.database.DatabaseHelper;
import app.model.AudioListResult;
import app.model.LangListResultItem;
import app.model.ParentListResult;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Background task that upserts the categories and popular audio from the fragment's audioData
 * into the local database, then reloads the fragment's categories on the UI thread.
 */
public class SyncDataTask extends AsyncTask<Void, Void, Void> {

    public final MusicListFragment fragment;
    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    public ProgressDialog progressDialog;

    public SyncDataTask(MusicListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(this.fragment.context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss the dialog while the writes run.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {

        // A null audioData skips every write; onPostExecute still runs afterwards.
        if (fragment.audioData != null) {

            //Parent Music List
            fragment.parentCategories.addAll(fragment.audioData.lstCategory);
            if (fragment.parentCategories.size() > 0) {
                List<ParentListResult> categories = fragment.parentCategories;
                DatabaseHelper.getDatabase().beginTransaction();
                for (int i = 0; i < categories.size(); i++) {
                    ParentListResult category = categories.get(i);
                    // The lookup by category_id chooses between updating the matched row, with its
                    // id written back, and inserting a new row.
                    Cursor cursor = DatabaseHelper.getDatabase().rawQuery(
                            "Select * from tab_Categorymaster where category_id = ? ",
                            new String[]{String.valueOf(category.categoryId)});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            ContentValues values = new ContentValues();
                            values.put("id", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
                            values.put("category_name", category.categoryName);
                            values.put("parent_id", category.parentId);
                            values.put("category_languageid", category.categoryLanguageid);
                            values.put("is_category", Integer.valueOf(category.isCategory));
                            values.put("sort_index", Integer.valueOf(category.sortIndex));
                            values.put("is_language", Integer.valueOf(category.isLanguage));
                            values.put("category_status", Integer.valueOf(category.categoryStatus));
                            DatabaseHelper.getDatabase().update("tab_Categorymaster", values, "category_id = ?",
                                    new String[]{String.valueOf(category.categoryId)});
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("category_id", category.categoryId);
                            values.put("category_name", category.categoryName);
                            values.put("parent_id", category.parentId);
                            values.put("category_languageid", category.categoryLanguageid);
                            values.put("is_category", Integer.valueOf(category.isCategory));
                            values.put("sort_index", Integer.valueOf(category.sortIndex));
                            values.put("is_language", Integer.valueOf(category.isLanguage));
                            values.put("category_status", Integer.valueOf(category.categoryStatus));
                            DatabaseHelper.getDatabase().insert("tab_Categorymaster", null, values);
                        }
                        cursor.close();
                    }
                }
                DatabaseHelper.getDatabase().setTransactionSuccessful();
                DatabaseHelper.getDatabase().endTransaction();
                fragment.parentCategories.clear();

            }

            // A fresh audioList is filled from the popular list for this run and cleared after its
            // commit.
            fragment.audioList = new ArrayList<>();
            fragment.audioList.addAll(fragment.audioData.lstPopular);
            if (fragment.audioList.size() > 0) {
                List<AudioListResult> audios = fragment.audioList;
                DatabaseHelper.getDatabase().beginTransaction();
                for (int i = 0; i < audios.size(); i++) {
                    AudioListResult audio = audios.get(i);
                    // The lookup by audio_id chooses between update and insert, just as for
                    // categories.
                    Cursor cursor = DatabaseHelper.getDatabase().rawQuery(
                            "Select * from tab_Musiclist where audio_id = ? ",
                            new String[]{String.valueOf(audio.audioId)});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            ContentValues values = new ContentValues();
                            values.put("category_id", audio.categoryId);
                            values.put("category_name", audio.categoryName);
                            values.put("subcategory_id", audio.subcategoryId);
                            values.put("subcategory_name", audio.subcategoryName);
                            values.put("audio_id", audio.audioId);
                            values.put("audio_name", audio.audioName);
                            // A null audioDescription is stored as null.
                            values.put("audio_description", Objects.toString(audio.audioDescription, null));
                            values.put("audio_duration", audio.audioDuration);
                            values.put("audio_image", audio.audioImage);
                            values.put("audio_languageid", audio.audioLanguageId);
                            values.put("files_filename", audio.filesFilename);
                            values.put("file_filepath", audio.fileFilepath);
                            // previous_audio_id and next_audio_id take the neighbouring audio ids
                            // in the popular list, in the update and the insert alike.
                            values.put("previous_audio_id", i > 0 ? audios.get(i - 1).audioId : null);
                            // For popular ids 7, 9 and 4: the first row gets previous null and
                            // next 9, the second gets 7 and 4, and the third gets 9 and null.
                            values.put("next_audio_id", i + 1 < audios.size() ? audios.get(i + 1).audioId : null);
                            values.put("singer_id", audio.singerId);
                            values.put("singer_name", audio.singerName);
                            values.put("story_languageid", audio.storyLanguageId);
                            values.put("language_name", audio.languageName);
                            values.put("audio_status", Integer.valueOf(audio.audioStatus));
                            values.put("is_favorite", Integer.valueOf(audio.isFavorite));
                            SQLiteDatabase database = DatabaseHelper.getDatabase();
                            String[] whereArgs = new String[1];
                            // The where argument is the audio_id read back from the matched row,
                            // which is the id the lookup used.
                            whereArgs[0] = String.valueOf(cursor.getString(cursor.getColumnIndex("audio_id")));
                            database.update("tab_Musiclist", values, "audio_id = ?", whereArgs);
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("category_id", audio.categoryId);
                            values.put("category_name", audio.categoryName);
                            values.put("subcategory_id", audio.subcategoryId);
                            values.put("subcategory_name", audio.subcategoryName);
                            values.put("audio_id", audio.audioId);
                            values.put("audio_name", audio.audioName);
                            values.put("audio_description", Objects.toString(audio.audioDescription, null));
                            values.put("audio_duration", audio.audioDuration);
                            values.put("audio_image", audio.audioImage);
                            values.put("audio_languageid", audio.audioLanguageId);
                            values.put("files_filename", audio.filesFilename);
                            values.put("file_filepath", audio.fileFilepath);
                            values.put("previous_audio_id", i > 0 ? audios.get(i - 1).audioId : null);
                            values.put("next_audio_id", i + 1 < audios.size() ? audios.get(i + 1).audioId : null);
                            values.put("singer_id", audio.singerId);
                            values.put("singer_name", audio.singerName);
                            values.put("story_languageid", audio.storyLanguageId);
                            values.put("language_name", audio.languageName);
                            values.put("audio_status", Integer.valueOf(audio.audioStatus));
                            values.put("is_favorite", Integer.valueOf(audio.isFavorite));
                            DatabaseHelper.getDatabase().insert("tab_Musiclist", null, values);
                        }
                    }
                    cursor.close();
                }
                // Commits every audio upsert at once.
                DatabaseHelper.getDatabase().setTransactionSuccessful();
                DatabaseHelper.getDatabase().endTransaction();
                fragment.audioList.clear();

            }

            // Languages: the shlok player names its meanings and translations from this table.
            if (fragment.audioData.lstLanguage != null) {
                // language_detail is emptied and then refilled outside any transaction; a null
                // lstLanguage leaves it untouched, while an empty list leaves it empty.
                DatabaseHelper.getDatabase().delete("language_detail", null, null);
                for (LangListResultItem language : fragment.audioData.lstLanguage) {
                    ContentValues values = new ContentValues();
                    values.put("language_id", language.languageId);
                    values.put("language_name", language.languageName);
                    DatabaseHelper.getDatabase().insert("language_detail", null, values);
                }
            }

        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // The dialog is dismissed only if it exists and is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // loadCategories runs on the UI thread after all background writes have finished, so it
        // sees the new rows.
        fragment.loadCategories();
    }
}
