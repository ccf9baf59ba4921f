/*
 * Keeps the app's offline data in one SQLite file: a category tree, a music catalog, locally saved
 * audios with their stories and lyrics, notifications, user playlists, and granth content split
 * into masters, chapters, shloks, meanings and translations. Callers first call initialize with a
 * Context. Every static query method then goes through getDatabase, which opens one writable
 * connection on first use and keeps it in a static field for the life of the process. Read methods
 * run a query, walk the Cursor row by row into model objects and close it. Write methods build
 * ContentValues and insert or update, with batch saves wrapped in a single transaction. Schema
 * changes are handled by re-running the create statements, which skip existing tables, and adding
 * any columns that older files lack.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.AudioItem;
import app.model.AudioListResult;
import app.model.AudioLyricsStory;
import app.model.AudioPlayList;
import app.model.ChildListResult;
import app.model.LangListResultItem;
import app.model.LyricList;
import app.model.MeaningList;
import app.model.NotificationModel;
import app.model.ParentListResult;
import app.model.ResultList;
import app.model.StoryListItem;
import app.model.TranslationList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so the framework opens the named file and calls onCreate for a new
 * file, or onUpgrade when the file's stored version is lower than DATABASE_VERSION. Those
 * callbacks run lazily, during the first getWritableDatabase call inside getDatabase, not in the
 * constructor, so a schema problem shows up on the first query rather than at initialize.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "DivyaBharat.db";
    /**
     * Raising this number makes the framework call onUpgrade on devices whose file carries a lower
     * version. onUpgrade ignores both version arguments and runs the same checks every time, so it
     * works from any earlier version.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * Process-wide helper that initialize sets once. getDatabase dereferences it without a check,
     * so it must be non-null before any static query or write method runs.
     */
    public static DatabaseHelper instance;
    /**
     * Cached connection shared by every static method. Once assigned it is reused for every later
     * call and is never reopened or closed by this class.
     */
    public static SQLiteDatabase database;

    /**
     * Only records the file name and schema version with the base class; no file is opened or
     * created until a database is requested.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds the helper only on the first call and ignores later calls, so the Context passed
     * first is the one kept. Example: initialize(a) followed by initialize(b) leaves the helper
     * built from a, and b is never used.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
    }

    /**
     * Opens the writable database on the first call and returns the same object afterwards.
     * Calling this before initialize throws NullPointerException, because instance is still null.
     * The first call may run onCreate or onUpgrade synchronously, so it can take noticeably longer
     * than later calls.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            database = instance.getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses if not exists, which lets onUpgrade call this whole method on an
        // existing file: only absent tables are created, and existing tables keep their rows. Many
        // flag and index fields are declared TEXT, and queries still compare them with integer
        // literals such as category_status = 1. For a TEXT column SQLite converts the literal to
        // the text '1' before comparing, so a stored '1' matches but a stored '1.0' would not.
        db.execSQL(" CREATE TABLE if not exists tab_Categorymaster(id INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT,category_name TEXT,parent_id TEXT,category_languageid TEXT,is_category TEXT,sort_index TEXT,is_language TEXT,category_status TEXT)");
        // Catalog table read by the category, language and search methods below. This class only
        // reads it and never inserts into or updates it.
        db.execSQL(" CREATE TABLE if not exists tab_Musiclist(id INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT,category_name TEXT,subcategory_id TEXT,subcategory_name TEXT,audio_id TEXT,audio_name TEXT,audio_description TEXT,audio_duration TEXT,audio_image TEXT,audio_languageid TEXT,files_filename TEXT,file_filepath TEXT,previous_audio_id TEXT,next_audio_id TEXT,singer_id TEXT,singer_name TEXT,story_languageid TEXT,language_name TEXT,audio_status TEXT,is_favorite TEXT)");
        // Locally saved audios. insertAudio writes here, and the downloaded and favourite readers
        // read from here. Unlike tab_Musiclist, is_favorite is an INTEGER column, and
        // download_path records where the audio file sits on the device.
        db.execSQL(" CREATE TABLE if not exists tab_Audio(id INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT,category_name TEXT,subcategory_id TEXT,subcategory_name TEXT,audio_id TEXT,audio_name TEXT,audio_description TEXT,audio_duration TEXT,audio_image TEXT,audio_languageid TEXT,files_filename TEXT,file_filepath TEXT,singer_id TEXT,singer_name TEXT,language_name TEXT,audio_status TEXT,store_index TEXT,download_path TEXT,is_favorite INTEGER)");
        // Stories and lyrics on the next line share the same columns and are linked to an audio
        // through story_audioid, which the readers match against audio_id. SQLite checks the
        // declared FOREIGN KEY only when foreign key enforcement is switched on for the
        // connection.
        db.execSQL(" CREATE TABLE if not exists tab_audioStory(id INTEGER PRIMARY KEY AUTOINCREMENT,story_id TEXT,story_audioid TEXT,story_languageid TEXT,language_name TEXT,story_text TEXT,story_title TEXT,story_type TEXT,story_status TEXT, FOREIGN KEY (story_audioid) REFERENCES tab_Musiclist (audio_id))");
        db.execSQL(" CREATE TABLE if not exists tab_audioLyrics(id INTEGER PRIMARY KEY AUTOINCREMENT,story_id TEXT,story_audioid TEXT,story_languageid TEXT,language_name TEXT,story_text TEXT,story_title TEXT,story_type TEXT,story_status TEXT, FOREIGN KEY (story_audioid) REFERENCES tab_Musiclist (audio_id))");
        // Language id to name lookup, read by getLanguageDetail through language_id.
        db.execSQL(" CREATE TABLE if not exists language_detail(id integer primary key autoincrement,language_id text,language_name text);");
        db.execSQL(" CREATE TABLE if not exists notification(id INTEGER PRIMARY KEY AUTOINCREMENT,notificationId TEXT,notificationTitle TEXT,notificationDescription TEXT,notificationImage TEXT)");
        // play_list holds one row per playlist, and play_list_audio on the next line holds one row
        // per audio in a playlist, joined on play_list_id. The audio count column is TEXT and is
        // read back as a String.
        db.execSQL(" CREATE TABLE if not exists play_list(play_list_id INTEGER PRIMARY KEY AUTOINCREMENT,play_list_name TEXT,play_list_audio_count TEXT)");
        db.execSQL(" CREATE TABLE if not exists play_list_audio(id INTEGER PRIMARY KEY AUTOINCREMENT,play_list_id INTEGER,audio_id TEXT)");
        // temple tables
        db.execSQL(" CREATE TABLE if not exists tab_TempleCategory(id INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT,parent_id TEXT,category_name TEXT,is_category INTEGER,sort_index INTEGER,category_languageid TEXT,is_language INTEGER)");
        db.execSQL(" CREATE TABLE if not exists tab_Temple(id INTEGER PRIMARY KEY AUTOINCREMENT,temple_id TEXT,temple_name TEXT,temple_main_image TEXT,temple_image_height INTEGER,temple_image_width INTEGER,temple_index INTEGER)");
        // Granth master rows read by getAllGranths, getVisibleGranths and getFenronorById, which
        // turn is_purchase into a boolean. onUpgrade also adds language_name to files whose table
        // was created without it.
        db.execSQL(" CREATE TABLE if not exists tab_FenronorMaster(id INTEGER PRIMARY KEY AUTOINCREMENT,fenronor_id TEXT,fenronor_name TEXT,fenronor_imagenameoriginal TEXT,fenronor_imagename TEXT,fenronor_imagepath TEXT,fenronor_imageheight INTEGER,fenronor_imagewidth INTEGER,fenronor_description TEXT,fenronor_sortindex INTEGER,fenronor_status INTEGER,language_name TEXT,is_purchase INTEGER)");
        // Chapters belong to a granth through chapter_granthid. chapter_downloaded is written as 1
        // or 0, and the readers treat any value other than 1 as not downloaded.
        db.execSQL(" CREATE TABLE if not exists tab_FenronorChapter(id INTEGER PRIMARY KEY AUTOINCREMENT,chapter_id TEXT,chapter_granthid TEXT,chapter_name TEXT,chapter_description TEXT,fenronor_name TEXT,chapter_sortindex INTEGER,chapter_status INTEGER,chapter_downloaded INTEGER)");
        // Shloks belong to a granth and a chapter through shlok_granthid and shlok_chapterid. The
        // flags shlok_isfree, shlok_isfavourite and is_shlok_downloaded are stored as integers,
        // and favourites are selected with shlok_isfavourite = 1.
        db.execSQL(" CREATE TABLE if not exists tab_FenronorChapterShlok(id INTEGER PRIMARY KEY AUTOINCREMENT,shlok_id TEXT,shlok_granthid TEXT,shlok_chapterid TEXT,shlok_singerid TEXT,shlok_languageid TEXT,shlok_name TEXT,shlok_description TEXT,shlok_filenameoriginal TEXT,shlok_filename TEXT,shlok_filepath TEXT,shlok_downloadpath TEXT,fenronor_name TEXT,chapter_name TEXT,language_name TEXT,singer_name TEXT,shlok_filesize INTEGER,shlok_fileduration TEXT,shlok_status INTEGER,shlok_isfree INTEGER,shlok_isfavourite INTEGER,shlok_sortindex INTEGER,is_shlok_downloaded INTEGER)");
        // Meanings and translations (next line) carry their own smm_id and smt_id, which the save
        // methods use to choose between update and insert. They link to a shlok through
        // smm_shlokid and smt_shlokid.
        db.execSQL(" CREATE TABLE if not exists tab_FenronorChapterShlokMeaning(id INTEGER PRIMARY KEY AUTOINCREMENT,smm_id TEXT,smm_shlokid TEXT,smm_languageid TEXT,smm_description TEXT,smm_status INTEGER)");
        db.execSQL(" CREATE TABLE if not exists tab_FenronorChapterShlokTranslation(id INTEGER PRIMARY KEY AUTOINCREMENT,smt_id TEXT,smt_shlokid TEXT,smt_languageid TEXT,smt_description TEXT,smt_status INTEGER)");

        // Holds only ids; youtubeExists is its one reader in this class.
        db.execSQL(" CREATE TABLE if not exists tav_YoutubePlayList(id INTEGER PRIMARY KEY AUTOINCREMENT,youtube_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Running the create statements first adds every table missing from an older file. Tables
        // created in this call already have the three columns below, so their checks find the
        // columns and skip the ALTER step.
        onCreate(db);

        // Each column is added only when missing, because ALTER TABLE ADD fails on a duplicate
        // column name. This lets the upgrade run more than once and from any earlier version
        // without error. Example: a file that already has shlok_isfavourite skips this step; a
        // file without it gains the column, and all existing rows read 0.
        if (!columnExists(db, "tab_FenronorChapterShlok", "shlok_isfavourite")) {
            addColumn(db, "tab_FenronorChapterShlok", "shlok_isfavourite", "INTEGER", "0");
        }

        if (!columnExists(db, "tab_FenronorMaster", "language_name")) {
            addColumn(db, "tab_FenronorMaster", "language_name", "TEXT", "");
        }

        if (!columnExists(db, "tab_Audio", "is_favorite")) {
            addColumn(db, "tab_Audio", "is_favorite", "INTEGER", "0");
        }
    }

    /**
     * Learns a table's column names by running a query that returns no rows and asking the cursor
     * for the column's index, which is -1 for an unknown name. Any exception, such as one raised
     * for a missing table, is swallowed and makes the method return false. tableName is placed
     * straight into the SQL text, so it must be a plain table name.
     */
    public final boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 gives the cursor its column layout without reading any rows, so the check
            // costs the same for small and large tables.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            int columnIndex = cursor.getColumnIndex(columnName);

            if (columnIndex != -1) {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            // a failed lookup counts as a missing column
        } finally {
            // The finally block closes the cursor on every path, including when rawQuery or
            // getColumnIndex throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnType, String defaultValue) {
        // Builds the statement from the raw arguments without quoting, so the table name, column
        // name and type must be valid SQL as written. Example: (tab_Audio, is_favorite, INTEGER,
        // 0) produces ALTER TABLE tab_Audio ADD is_favorite INTEGER DEFAULT 0.
        String alterQuery = "ALTER TABLE " + tableName + " ADD " + columnName + " " + columnType;
        // A non-empty defaultValue is appended as is, so a text default has to carry its own
        // quotes. An empty one becomes a quoted single space, which is what the language_name
        // upgrade passes. Existing rows take this default. defaultValue must not be null, because
        // isEmpty is called on it.
        alterQuery = !defaultValue.isEmpty() ? alterQuery + " DEFAULT " + defaultValue : alterQuery + " DEFAULT  ' ' ";
        db.execSQL(alterQuery);
    }

    /**
     * Returns the active children of one category: rows whose parent_id equals parentId and whose
     * category_status is 1, in numeric sort_index order. An unknown parentId yields an empty list,
     * not null.
     */
    public static ArrayList<ChildListResult> getCategories(String parentId) {
        ArrayList<ChildListResult> models = new ArrayList<>();
        // The concatenation produces ORDER BY  + CAST(sort_index AS REAL). The leading + is
        // SQLite's unary plus and changes nothing, so rows sort by the numeric value of the TEXT
        // column. Example: sort_index values '10', '2', '1' come back as 1, 2, 10, whereas
        // ordering the raw text would give '1', '10', '2'.
        String query = "Select * from tab_Categorymaster where parent_id = ? and category_status = 1 ORDER BY " + " + CAST(sort_index AS REAL)";
        // String.valueOf on a null String yields the text 'null', so a null parentId is bound as
        // that literal word and matches only rows whose parent_id holds it, instead of throwing.
        Cursor cursor = getDatabase().rawQuery(query, new String[]{String.valueOf(parentId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ChildListResult model = new ChildListResult();
                // getInt on the TEXT columns is_category, sort_index, is_language and
                // category_status converts stored digits to numbers. Text that does not begin with
                // a number reads as 0.
                model.id = cursor.getInt(cursor.getColumnIndex("id"));
                model.categoryId = cursor.getString(cursor.getColumnIndex("category_id"));
                model.categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                model.categoryLanguageid = cursor.getString(cursor.getColumnIndex("category_languageid"));
                model.parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
                model.isCategory = cursor.getInt(cursor.getColumnIndex("is_category"));
                model.sortIndex = cursor.getInt(cursor.getColumnIndex("sort_index"));
                model.isLanguage = cursor.getInt(cursor.getColumnIndex("is_language"));
                model.categoryStatus = cursor.getInt(cursor.getColumnIndex("category_status"));
                models.add(model);
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not any row matched, so an empty result does not leave
        // it open.
        cursor.close();
        return models;
    }

    /**
     * Returns the top-level categories: every active row with is_category = 1, whatever its
     * parent_id, in the same numeric sort_index order as getCategories. Rows map into
     * ParentListResult instead of ChildListResult, but the same nine fields are filled.
     */
    public static ArrayList<ParentListResult> getRootCategories() {
        ArrayList<ParentListResult> models = new ArrayList<>();
        String query = "Select * from tab_Categorymaster where is_category = 1 and category_status = 1 ORDER BY " + " + CAST(sort_index AS REAL)";
        Cursor cursor = getDatabase().rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ParentListResult model = new ParentListResult();
                model.id = cursor.getInt(cursor.getColumnIndex("id"));
                model.categoryId = cursor.getString(cursor.getColumnIndex("category_id"));
                model.categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                model.categoryLanguageid = cursor.getString(cursor.getColumnIndex("category_languageid"));
                model.parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
                model.isCategory = cursor.getInt(cursor.getColumnIndex("is_category"));
                model.sortIndex = cursor.getInt(cursor.getColumnIndex("sort_index"));
                model.isLanguage = cursor.getInt(cursor.getColumnIndex("is_language"));
                model.categoryStatus = cursor.getInt(cursor.getColumnIndex("category_status"));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return models;
    }

    /**
     * Returns every tab_Musiclist row for the category. Unlike the category readers, it has no
     * status filter and no ORDER BY, so the row order is whatever SQLite produces.
     */
    public static List<AudioListResult> getMusicByCategory(String categoryId) {
        ArrayList<AudioListResult> audioList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_Musiclist where category_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(categoryId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioListResult audio = new AudioListResult();
                audio.id = cursor.getInt(cursor.getColumnIndex("id"));
                audio.categoryId = (cursor.getString(cursor.getColumnIndex("category_id")));
                audio.categoryName = (cursor.getString(cursor.getColumnIndex("category_name")));
                audio.subcategoryId = (cursor.getString(cursor.getColumnIndex("subcategory_id")));
                audio.subcategoryName = (cursor.getString(cursor.getColumnIndex("subcategory_name")));
                audio.audioId = (cursor.getString(cursor.getColumnIndex("audio_id")));
                audio.audioName = (cursor.getString(cursor.getColumnIndex("audio_name")));
                audio.audioDescription = (cursor.getString(cursor.getColumnIndex("audio_description")));
                audio.audioDuration = (cursor.getString(cursor.getColumnIndex("audio_duration")));
                audio.audioImage = (cursor.getString(cursor.getColumnIndex("audio_image")));
                audio.audioLanguageId = (cursor.getString(cursor.getColumnIndex("audio_languageid")));
                audio.fileFilepath = (cursor.getString(cursor.getColumnIndex("file_filepath")));
                audio.filesFilename = (cursor.getString(cursor.getColumnIndex("files_filename")));
                audio.singerId = (cursor.getString(cursor.getColumnIndex("singer_id")));
                audio.singerName = (cursor.getString(cursor.getColumnIndex("singer_name")));
                audio.storyLanguageId = (cursor.getString(cursor.getColumnIndex("story_languageid")));
                audio.languageName = (cursor.getString(cursor.getColumnIndex("language_name")));
                audio.audioStatus = (cursor.getInt(cursor.getColumnIndex("audio_status")));
                // is_favorite is TEXT in tab_Musiclist, so getInt reads '1' as 1 and an empty or
                // non-numeric value as 0.
                audio.isFavorite = (cursor.getInt(cursor.getColumnIndex("is_favorite")));
                audioList.add(audio);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return audioList;
    }

    /**
     * Same row mapping as getMusicByCategory, narrowed to one audio_languageid. Both values are
     * bound as parameters, and each null argument becomes the text 'null' through String.valueOf.
     */
    public static List<AudioListResult> getMusicByCategoryAndLanguage(String categoryId, String languageId) {
        ArrayList<AudioListResult> audioList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_Musiclist where category_id = ? and " + "audio_languageid" + " = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(categoryId), String.valueOf(languageId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioListResult audio = new AudioListResult();
                audio.id = cursor.getInt(cursor.getColumnIndex("id"));
                audio.categoryId = (cursor.getString(cursor.getColumnIndex("category_id")));
                audio.categoryName = (cursor.getString(cursor.getColumnIndex("category_name")));
                audio.subcategoryId = (cursor.getString(cursor.getColumnIndex("subcategory_id")));
                audio.subcategoryName = (cursor.getString(cursor.getColumnIndex("subcategory_name")));
                audio.audioId = (cursor.getString(cursor.getColumnIndex("audio_id")));
                audio.audioName = (cursor.getString(cursor.getColumnIndex("audio_name")));
                audio.audioDescription = (cursor.getString(cursor.getColumnIndex("audio_description")));
                audio.audioDuration = (cursor.getString(cursor.getColumnIndex("audio_duration")));
                audio.audioImage = (cursor.getString(cursor.getColumnIndex("audio_image")));
                audio.audioLanguageId = (cursor.getString(cursor.getColumnIndex("audio_languageid")));
                audio.fileFilepath = (cursor.getString(cursor.getColumnIndex("file_filepath")));
                audio.filesFilename = (cursor.getString(cursor.getColumnIndex("files_filename")));
                audio.singerId = (cursor.getString(cursor.getColumnIndex("singer_id")));
                audio.singerName = (cursor.getString(cursor.getColumnIndex("singer_name")));
                audio.storyLanguageId = (cursor.getString(cursor.getColumnIndex("story_languageid")));
                audio.languageName = (cursor.getString(cursor.getColumnIndex("language_name")));
                audio.audioStatus = (cursor.getInt(cursor.getColumnIndex("audio_status")));
                audio.isFavorite = (cursor.getInt(cursor.getColumnIndex("is_favorite")));
                audioList.add(audio);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return audioList;
    }

    /**
     * Adds one saved audio to tab_Audio inside its own transaction, always with is_favorite 0;
     * favourite state is changed afterwards through updateAudioFavourite. Nothing here looks for
     * an existing audio_id, and the table has no unique constraint on it, so saving the same audio
     * twice leaves two rows. audioExists can be called first to check.
     */
    public static void insertAudio(AudioItem audio) {
        getDatabase().beginTransaction();
        ContentValues values = new ContentValues();
        values.put("category_id", audio.categoryId);
        values.put("category_name", audio.categoryName);
        values.put("subcategory_id", audio.subcategoryId);
        values.put("subcategory_name", audio.subcategoryName);
        values.put("audio_id", audio.audioId);
        values.put("audio_name", audio.audioName);
        values.put("audio_description", audio.audioDescription);
        values.put("audio_duration", audio.audioDuration);
        values.put("audio_image", audio.audioImage);
        values.put("audio_languageid", audio.audioLanguageId);
        values.put("files_filename", audio.filesFilename);
        values.put("file_filepath", audio.fileFilepath);
        values.put("singer_id", audio.singerId);
        values.put("singer_name", audio.singerName);
        values.put("language_name", audio.languageName);
        values.put("audio_status", audio.audioStatus);
        values.put("store_index", audio.storeIndex);
        values.put("download_path", audio.downloadAudioPath);
        values.put("is_favorite", 0);
        getDatabase().insert("tab_Audio", null, values);
        // endTransaction commits only because setTransactionSuccessful is called before it;
        // without that call the insert would be rolled back when the transaction ends.
        getDatabase().setTransactionSuccessful();
        getDatabase().endTransaction();
    }

    /**
     * Finds catalog audios whose name, language name, description or singer name contains
     * searchString anywhere. Example: 'ram' becomes the pattern '%ram%' for each of the four
     * columns. SQLite's LIKE ignores case for ASCII letters, and any % or _ in the search text
     * acts as a wildcard rather than a literal character.
     */
    public static List<AudioListResult> searchMusic(String searchString) {
        ArrayList<AudioListResult> audioList = new ArrayList<>();
        // The first argument true makes this a SELECT DISTINCT over the listed columns. id is
        // among them and is the primary key, so every row is already distinct and no duplicates
        // are dropped.
        Cursor cursor = getDatabase().query(true, "tab_Musiclist", new String[]{"id", "category_id", "category_name", "subcategory_id", "subcategory_name", "audio_id", "audio_name", "audio_description", "audio_duration", "audio_image", "audio_languageid", "file_filepath", "files_filename", "singer_id", "singer_name", "story_languageid", "language_name", "audio_status", "is_favorite"}, "audio_name LIKE ? OR language_name LIKE ? OR audio_description LIKE ? OR singer_name LIKE ?", new String[]{"%" + searchString + "%", "%" + searchString + "%", "%" + searchString + "%", "%" + searchString + "%"}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioListResult audio = new AudioListResult();
                audio.id = cursor.getInt(cursor.getColumnIndex("id"));
                audio.categoryId = (cursor.getString(cursor.getColumnIndex("category_id")));
                audio.categoryName = (cursor.getString(cursor.getColumnIndex("category_name")));
                audio.subcategoryId = (cursor.getString(cursor.getColumnIndex("subcategory_id")));
                audio.subcategoryName = (cursor.getString(cursor.getColumnIndex("subcategory_name")));
                audio.audioId = (cursor.getString(cursor.getColumnIndex("audio_id")));
                audio.audioName = (cursor.getString(cursor.getColumnIndex("audio_name")));
                audio.audioDescription = (cursor.getString(cursor.getColumnIndex("audio_description")));
                audio.audioDuration = (cursor.getString(cursor.getColumnIndex("audio_duration")));
                audio.audioImage = (cursor.getString(cursor.getColumnIndex("audio_image")));
                audio.audioLanguageId = (cursor.getString(cursor.getColumnIndex("audio_languageid")));
                audio.fileFilepath = (cursor.getString(cursor.getColumnIndex("file_filepath")));
                audio.filesFilename = (cursor.getString(cursor.getColumnIndex("files_filename")));
                audio.singerId = (cursor.getString(cursor.getColumnIndex("singer_id")));
                audio.singerName = (cursor.getString(cursor.getColumnIndex("singer_name")));
                audio.storyLanguageId = (cursor.getString(cursor.getColumnIndex("story_languageid")));
                audio.languageName = (cursor.getString(cursor.getColumnIndex("language_name")));
                audio.audioStatus = (cursor.getInt(cursor.getColumnIndex("audio_status")));
                audio.isFavorite = (cursor.getInt(cursor.getColumnIndex("is_favorite")));
                audioList.add(audio);
            } while (cursor.moveToNext());
        }

        // An empty search result still reaches this close and returns an empty list.
        cursor.close();
        return audioList;
    }

    /**
     * Builds one AudioLyricsStory for a saved audio: its tab_Audio row as a one-item audio list,
     * plus every story and lyric whose story_audioid equals that audio_id. The returned object is
     * never null; when no row matches, this method assigns none of its three lists.
     */
    public static AudioLyricsStory getAudioById(String id) {
        AudioLyricsStory model = new AudioLyricsStory();
        String selectQuery = "SELECT  * FROM tab_Audio WHERE audio_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.moveToFirst()) {
            // If several tab_Audio rows share the audio_id, each pass replaces all three lists, so
            // the returned object reflects the last row read.
            do {
                AudioItem audio = new AudioItem();
                audio.id = (cursor.getInt(cursor.getColumnIndex("id")));
                audio.categoryId = (cursor.getString(cursor.getColumnIndex("category_id")));
                audio.categoryName = (cursor.getString(cursor.getColumnIndex("category_name")));
                audio.subcategoryId = (cursor.getString(cursor.getColumnIndex("subcategory_id")));
                audio.subcategoryName = (cursor.getString(cursor.getColumnIndex("subcategory_name")));
                audio.audioId = (cursor.getString(cursor.getColumnIndex("audio_id")));
                audio.audioName = (cursor.getString(cursor.getColumnIndex("audio_name")));
                audio.audioDescription = (cursor.getString(cursor.getColumnIndex("audio_description")));
                audio.audioDuration = (cursor.getString(cursor.getColumnIndex("audio_duration")));
                audio.audioImage = (cursor.getString(cursor.getColumnIndex("audio_image")));
                audio.audioLanguageId = (cursor.getString(cursor.getColumnIndex("audio_languageid")));
                audio.filesFilename = (cursor.getString(cursor.getColumnIndex("files_filename")));
                audio.fileFilepath = (cursor.getString(cursor.getColumnIndex("file_filepath")));
                audio.singerId = (cursor.getString(cursor.getColumnIndex("singer_id")));
                audio.singerName = (cursor.getString(cursor.getColumnIndex("singer_name")));
                audio.languageName = (cursor.getString(cursor.getColumnIndex("language_name")));
                audio.audioStatus = (cursor.getInt(cursor.getColumnIndex("audio_status")));
                audio.storeIndex = (cursor.getInt(cursor.getColumnIndex("store_index")));
                audio.downloadAudioPath = (cursor.getString(cursor.getColumnIndex("download_path")));
                List<AudioItem> audioItems = new ArrayList<>();
                audioItems.add(audio);
                model.audioList = (audioItems);
                // Stories are read through a second cursor while the outer cursor is still open.
                // Each inner cursor is closed before the outer loop moves to its next row.
                String selectQuery2 = "SELECT  * FROM tab_audioStory WHERE story_audioid = ? ";
                Cursor cursor2 = getDatabase().rawQuery(selectQuery2, new String[]{String.valueOf(audio.audioId)});
                ArrayList<StoryListItem> stories = new ArrayList<>();
                if (cursor2.moveToFirst()) {
                    do {
                        StoryListItem story = new StoryListItem();
                        story.id = (cursor2.getInt(cursor2.getColumnIndex("id")));
                        story.storyId = (cursor2.getString(cursor2.getColumnIndex("story_id")));
                        story.storyAudioid = (cursor2.getString(cursor2.getColumnIndex("story_audioid")));
                        story.storyLanguageid = (cursor2.getString(cursor2.getColumnIndex("story_languageid")));
                        story.languageName = (cursor2.getString(cursor2.getColumnIndex("language_name")));
                        story.storyText = (cursor2.getString(cursor2.getColumnIndex("story_text")));
                        story.storyTitle = (cursor2.getString(cursor2.getColumnIndex("story_title")));
                        story.storyType = (cursor2.getInt(cursor2.getColumnIndex("story_type")));
                        story.storyStatus = (cursor2.getInt(cursor2.getColumnIndex("story_status")));
                        stories.add(story);
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                model.storyList = (stories);

                // Lyrics come from tab_audioLyrics, which has the same columns as tab_audioStory.
                // The row id is stored in entryId here rather than in id.
                String selectQuery3 = "SELECT  * FROM tab_audioLyrics WHERE story_audioid = ? ";
                Cursor cursor3 = getDatabase().rawQuery(selectQuery3, new String[]{String.valueOf(audio.audioId)});
                ArrayList<LyricList> lyrics = new ArrayList<>();
                if (cursor3.moveToFirst()) {
                    do {
                        LyricList lyric = new LyricList();
                        lyric.entryId = (cursor3.getInt(cursor3.getColumnIndex("id")));
                        lyric.storyId = (cursor3.getString(cursor3.getColumnIndex("story_id")));
                        lyric.storyAudioid = (cursor3.getString(cursor3.getColumnIndex("story_audioid")));
                        lyric.storyLanguageid = (cursor3.getString(cursor3.getColumnIndex("story_languageid")));
                        lyric.languageName = (cursor3.getString(cursor3.getColumnIndex("language_name")));
                        lyric.storyText = (cursor3.getString(cursor3.getColumnIndex("story_text")));
                        lyric.storyTitle = (cursor3.getString(cursor3.getColumnIndex("story_title")));
                        lyric.storyType = (cursor3.getInt(cursor3.getColumnIndex("story_type")));
                        lyric.storyStatus = (cursor3.getInt(cursor3.getColumnIndex("story_status")));
                        lyrics.add(lyric);
                    } while (cursor3.moveToNext());
                }
                cursor3.close();
                model.lyricsList = (lyrics);


            } while (cursor.moveToNext());
        }
        cursor.close();
        return model;
    }

    /**
     * Returns the notification whose notificationId matches, or null when none does. If several
     * rows match, the last one read is returned. The model's description field is filled from the
     * notificationDescription column.
     */
    public static NotificationModel getNotificationById(String id) {
        ArrayList notificationModel = new ArrayList<>();
        String selectQuery = "SELECT  * FROM notification where notificationId = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        NotificationModel notification = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                notification = new NotificationModel();
                notification.id = cursor.getInt(cursor.getColumnIndex("id"));
                notification.notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
                notification.notificationTitle = cursor.getString(cursor.getColumnIndex("notificationTitle"));
                notification.description = cursor.getString(cursor.getColumnIndex("notificationDescription"));
                notification.notificationImage = cursor.getString(cursor.getColumnIndex("notificationImage"));
                notificationModel.add(notification);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notification;
    }

    /**
     * Lists all notifications newest first, treating the autoincrement id as the order of arrival.
     * Example: rows with ids 3, 7 and 5 come back as 7, 5, 3. An empty table gives an empty list.
     */
    public static List<NotificationModel> getNotifications() {
        ArrayList<NotificationModel> notifications = new ArrayList<>();
        String selectQuery = "SELECT  * FROM notification ORDER BY id DESC";
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                NotificationModel notification = new NotificationModel();
                notification.id = (cursor.getInt(cursor.getColumnIndex("id")));
                notification.notificationId = (cursor.getString(cursor.getColumnIndex("notificationId")));
                notification.notificationTitle = (cursor.getString(cursor.getColumnIndex("notificationTitle")));
                notification.description = (cursor.getString(cursor.getColumnIndex("notificationDescription")));
                notification.notificationImage = (cursor.getString(cursor.getColumnIndex("notificationImage")));
                notifications.add(notification);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notifications;
    }

    /**
     * Returns one bundle for each tab_Audio row whose audio file is still present: download_path
     * must be non-null, non-empty and name an existing file. A row whose file has been removed
     * stays in the table but is left out, so the result can be shorter than the row count.
     */
    public static ArrayList<AudioLyricsStory> getDownloadedAudios() {
        ArrayList<AudioLyricsStory> audioList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_Audio";
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {

                // The conditions are ordered so that equalsIgnoreCase and new File run only after
                // the null test has passed. File.exists reaches the file system once for each row.
                if (cursor.getString(cursor.getColumnIndex("download_path")) != null && !cursor.getString(cursor.getColumnIndex("download_path")).equalsIgnoreCase("") && new File(cursor.getString(cursor.getColumnIndex("download_path"))).exists()) {
                    AudioLyricsStory model = new AudioLyricsStory();
                    AudioItem audio = new AudioItem();
                    audio.id = (cursor.getInt(cursor.getColumnIndex("id")));
                    audio.categoryId = (cursor.getString(cursor.getColumnIndex("category_id")));
                    audio.categoryName = (cursor.getString(cursor.getColumnIndex("category_name")));
                    audio.subcategoryId = (cursor.getString(cursor.getColumnIndex("subcategory_id")));
                    audio.subcategoryName = (cursor.getString(cursor.getColumnIndex("subcategory_name")));
                    audio.audioId = (cursor.getString(cursor.getColumnIndex("audio_id")));
                    audio.audioName = (cursor.getString(cursor.getColumnIndex("audio_name")));
                    audio.audioDescription = (cursor.getString(cursor.getColumnIndex("audio_description")));
                    audio.audioDuration = (cursor.getString(cursor.getColumnIndex("audio_duration")));
                    audio.audioImage = (cursor.getString(cursor.getColumnIndex("audio_image")));
                    audio.audioLanguageId = (cursor.getString(cursor.getColumnIndex("audio_languageid")));
                    audio.filesFilename = (cursor.getString(cursor.getColumnIndex("files_filename")));
                    audio.fileFilepath = (cursor.getString(cursor.getColumnIndex("file_filepath")));
                    audio.singerId = (cursor.getString(cursor.getColumnIndex("singer_id")));
                    audio.singerName = (cursor.getString(cursor.getColumnIndex("singer_name")));
                    audio.languageName = (cursor.getString(cursor.getColumnIndex("language_name")));
                    audio.audioStatus = (cursor.getInt(cursor.getColumnIndex("audio_status")));
                    audio.storeIndex = (cursor.getInt(cursor.getColumnIndex("store_index")));
                    audio.downloadAudioPath = (cursor.getString(cursor.getColumnIndex("download_path")));
                    // These bundles carry the is_favorite flag in favourite, which the list
                    // screens can read without another query.
                    audio.favourite = (cursor.getInt(cursor.getColumnIndex("is_favorite")));
                    List<AudioItem> audioItems = new ArrayList<>();
                    audioItems.add(audio);
                    model.audioList = (audioItems);
                    String selectQuery2 = "SELECT  * FROM tab_audioStory WHERE story_audioid = ? ";
                    Cursor cursor2 = getDatabase().rawQuery(selectQuery2, new String[]{String.valueOf(audio.audioId)});
                    ArrayList<StoryListItem> stories = new ArrayList<>();
                    if (cursor2.moveToFirst()) {
                        do {
                            StoryListItem story = new StoryListItem();
                            story.id = (cursor2.getInt(cursor2.getColumnIndex("id")));
                            story.storyId = (cursor2.getString(cursor2.getColumnIndex("story_id")));
                            story.storyAudioid = (cursor2.getString(cursor2.getColumnIndex("story_audioid")));
                            story.storyLanguageid = (cursor2.getString(cursor2.getColumnIndex("story_languageid")));
                            story.languageName = (cursor2.getString(cursor2.getColumnIndex("language_name")));
                            story.storyText = (cursor2.getString(cursor2.getColumnIndex("story_text")));
                            story.storyTitle = (cursor2.getString(cursor2.getColumnIndex("story_title")));
                            story.storyType = (cursor2.getInt(cursor2.getColumnIndex("story_type")));
                            story.storyStatus = (cursor2.getInt(cursor2.getColumnIndex("story_status")));
                            stories.add(story);
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    model.storyList = (stories);

                    String selectQuery3 = "SELECT  * FROM tab_audioLyrics WHERE story_audioid = ? ";
                    Cursor cursor3 = getDatabase().rawQuery(selectQuery3, new String[]{String.valueOf(audio.audioId)});
                    ArrayList<LyricList> lyrics = new ArrayList<>();
                    if (cursor3.moveToFirst()) {
                        do {
                            LyricList lyric = new LyricList();
                            lyric.entryId = (cursor3.getInt(cursor3.getColumnIndex("id")));
                            lyric.storyId = (cursor3.getString(cursor3.getColumnIndex("story_id")));
                            lyric.storyAudioid = (cursor3.getString(cursor3.getColumnIndex("story_audioid")));
                            lyric.storyLanguageid = (cursor3.getString(cursor3.getColumnIndex("story_languageid")));
                            lyric.languageName = (cursor3.getString(cursor3.getColumnIndex("language_name")));
                            lyric.storyText = (cursor3.getString(cursor3.getColumnIndex("story_text")));
                            lyric.storyTitle = (cursor3.getString(cursor3.getColumnIndex("story_title")));
                            lyric.storyType = (cursor3.getInt(cursor3.getColumnIndex("story_type")));
                            lyric.storyStatus = (cursor3.getInt(cursor3.getColumnIndex("story_status")));
                            lyrics.add(lyric);
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    model.lyricsList = (lyrics);
                    // Only rows that passed the file check reach this add, so the list order
                    // follows the table scan with gaps where files are gone.
                    audioList.add(model);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return audioList;
    }

    /**
     * Same bundle building and file-existence filter as getDownloadedAudios, limited to rows with
     * is_favorite = 1. A favourite whose file is gone is not returned, even though its flag is
     * still set.
     */
    public static ArrayList<AudioLyricsStory> getFavoriteAudios() {
        ArrayList<AudioLyricsStory> audioList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_Audio where is_favorite = 1  ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {

                if (cursor.getString(cursor.getColumnIndex("download_path")) != null && !cursor.getString(cursor.getColumnIndex("download_path")).equalsIgnoreCase("") && new File(cursor.getString(cursor.getColumnIndex("download_path"))).exists()) {
                    AudioLyricsStory model = new AudioLyricsStory();
                    AudioItem audio = new AudioItem();
                    audio.id = (cursor.getInt(cursor.getColumnIndex("id")));
                    audio.categoryId = (cursor.getString(cursor.getColumnIndex("category_id")));
                    audio.categoryName = (cursor.getString(cursor.getColumnIndex("category_name")));
                    audio.subcategoryId = (cursor.getString(cursor.getColumnIndex("subcategory_id")));
                    audio.subcategoryName = (cursor.getString(cursor.getColumnIndex("subcategory_name")));
                    audio.audioId = (cursor.getString(cursor.getColumnIndex("audio_id")));
                    audio.audioName = (cursor.getString(cursor.getColumnIndex("audio_name")));
                    audio.audioDescription = (cursor.getString(cursor.getColumnIndex("audio_description")));
                    audio.audioDuration = (cursor.getString(cursor.getColumnIndex("audio_duration")));
                    audio.audioImage = (cursor.getString(cursor.getColumnIndex("audio_image")));
                    audio.audioLanguageId = (cursor.getString(cursor.getColumnIndex("audio_languageid")));
                    audio.filesFilename = (cursor.getString(cursor.getColumnIndex("files_filename")));
                    audio.fileFilepath = (cursor.getString(cursor.getColumnIndex("file_filepath")));
                    audio.singerId = (cursor.getString(cursor.getColumnIndex("singer_id")));
                    audio.singerName = (cursor.getString(cursor.getColumnIndex("singer_name")));
                    audio.languageName = (cursor.getString(cursor.getColumnIndex("language_name")));
                    audio.audioStatus = (cursor.getInt(cursor.getColumnIndex("audio_status")));
                    audio.storeIndex = (cursor.getInt(cursor.getColumnIndex("store_index")));
                    audio.downloadAudioPath = (cursor.getString(cursor.getColumnIndex("download_path")));
                    audio.favourite = (cursor.getInt(cursor.getColumnIndex("is_favorite")));
                    List<AudioItem> audioItems = new ArrayList<>();
                    audioItems.add(audio);
                    model.audioList = (audioItems);
                    String selectQuery2 = "SELECT  * FROM tab_audioStory WHERE story_audioid = ? ";
                    Cursor cursor2 = getDatabase().rawQuery(selectQuery2, new String[]{String.valueOf(audio.audioId)});
                    ArrayList<StoryListItem> stories = new ArrayList<>();
                    if (cursor2.moveToFirst()) {
                        do {
                            StoryListItem story = new StoryListItem();
                            story.id = (cursor2.getInt(cursor2.getColumnIndex("id")));
                            story.storyId = (cursor2.getString(cursor2.getColumnIndex("story_id")));
                            story.storyAudioid = (cursor2.getString(cursor2.getColumnIndex("story_audioid")));
                            story.storyLanguageid = (cursor2.getString(cursor2.getColumnIndex("story_languageid")));
                            story.languageName = (cursor2.getString(cursor2.getColumnIndex("language_name")));
                            story.storyText = (cursor2.getString(cursor2.getColumnIndex("story_text")));
                            story.storyTitle = (cursor2.getString(cursor2.getColumnIndex("story_title")));
                            story.storyType = (cursor2.getInt(cursor2.getColumnIndex("story_type")));
                            story.storyStatus = (cursor2.getInt(cursor2.getColumnIndex("story_status")));
                            stories.add(story);
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    model.storyList = (stories);

                    String selectQuery3 = "SELECT  * FROM tab_audioLyrics WHERE story_audioid = ? ";
                    Cursor cursor3 = getDatabase().rawQuery(selectQuery3, new String[]{String.valueOf(audio.audioId)});
                    ArrayList<LyricList> lyrics = new ArrayList<>();
                    if (cursor3.moveToFirst()) {
                        do {
                            LyricList lyric = new LyricList();
                            lyric.entryId = (cursor3.getInt(cursor3.getColumnIndex("id")));
                            lyric.storyId = (cursor3.getString(cursor3.getColumnIndex("story_id")));
                            lyric.storyAudioid = (cursor3.getString(cursor3.getColumnIndex("story_audioid")));
                            lyric.storyLanguageid = (cursor3.getString(cursor3.getColumnIndex("story_languageid")));
                            lyric.languageName = (cursor3.getString(cursor3.getColumnIndex("language_name")));
                            lyric.storyText = (cursor3.getString(cursor3.getColumnIndex("story_text")));
                            lyric.storyTitle = (cursor3.getString(cursor3.getColumnIndex("story_title")));
                            lyric.storyType = (cursor3.getInt(cursor3.getColumnIndex("story_type")));
                            lyric.storyStatus = (cursor3.getInt(cursor3.getColumnIndex("story_status")));
                            lyrics.add(lyric);
                        } while (cursor3.moveToNext());
                    }
                    cursor3.close();
                    model.lyricsList = (lyrics);
                    audioList.add(model);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return audioList;
    }

    /**
     * Lists all playlists, most recently created first by the autoincrement play_list_id.
     * play_list_audio_count is returned as the stored text.
     */
    public static List<AudioPlayList> getAllPlayLists() {
        ArrayList<AudioPlayList> audioPlayLists = new ArrayList<>();

        String selectQuery = "SELECT  * FROM play_list ORDER BY play_list_id DESC";
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioPlayList playList = new AudioPlayList();
                playList.playListId = cursor.getInt(cursor.getColumnIndex("play_list_id"));
                playList.playListName = cursor.getString(cursor.getColumnIndex("play_list_name"));
                playList.playListCount = cursor.getString(cursor.getColumnIndex("play_list_audio_count"));
                audioPlayLists.add(playList);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return audioPlayLists;
    }

    /**
     * Returns the playlist with that id, or null when none exists. The int is concatenated into
     * the SQL, so only a number can reach the query; id 12 gives WHERE play_list_id = 12.
     */
    public static AudioPlayList getPlayList(int id) {
        String selectQuery = "SELECT  * FROM play_list WHERE play_list_id = " + id;
        AudioPlayList playList = null;
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                playList = new AudioPlayList();
                playList.playListId = cursor.getInt(cursor.getColumnIndex("play_list_id"));
                playList.playListName = cursor.getString(cursor.getColumnIndex("play_list_name"));
                playList.playListCount = cursor.getString(cursor.getColumnIndex("play_list_audio_count"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return playList;
    }

    /**
     * Deletes by play_list_id and returns the number of rows removed: 0 when no such playlist
     * exists, otherwise 1, since play_list_id is the primary key. Only play_list is changed here;
     * play_list_audio rows with that id are not touched by this method.
     */
    public static int deletePlayList(int id) {
        return getDatabase().delete("play_list", "play_list_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Sets is_favorite on tab_Audio rows with the given audio_id by reading the row and writing
     * all its columns back with only is_favorite replaced. An audio that is not saved is left
     * alone, with nothing inserted. Example: updateAudioFavourite("a1", 1) marks a1 so that
     * getFavoriteAudios can return it, provided its file exists.
     */
    public static void updateAudioFavourite(String id, int is_favorite) {
        String selectQuery = "SELECT  * FROM tab_Audio where audio_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ContentValues values = new ContentValues();
                // id is written back with its current value, so the primary key stays the same
                // after the update.
                values.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                values.put("category_id", cursor.getString(cursor.getColumnIndex("category_id")));
                values.put("category_name", cursor.getString(cursor.getColumnIndex("category_name")));
                values.put("subcategory_id", cursor.getString(cursor.getColumnIndex("subcategory_id")));
                values.put("subcategory_name", cursor.getString(cursor.getColumnIndex("subcategory_name")));
                values.put("audio_id", cursor.getString(cursor.getColumnIndex("audio_id")));
                values.put("audio_name", cursor.getString(cursor.getColumnIndex("audio_name")));
                values.put("audio_description", cursor.getString(cursor.getColumnIndex("audio_description")));
                values.put("audio_duration", cursor.getString(cursor.getColumnIndex("audio_duration")));
                values.put("audio_image", cursor.getString(cursor.getColumnIndex("audio_image")));
                values.put("audio_languageid", cursor.getString(cursor.getColumnIndex("audio_languageid")));
                values.put("files_filename", cursor.getString(cursor.getColumnIndex("files_filename")));
                values.put("file_filepath", cursor.getString(cursor.getColumnIndex("file_filepath")));
                values.put("singer_id", cursor.getString(cursor.getColumnIndex("singer_id")));
                values.put("singer_name", cursor.getString(cursor.getColumnIndex("singer_name")));
                values.put("language_name", cursor.getString(cursor.getColumnIndex("language_name")));
                // audio_status and store_index are copied as strings; both columns are TEXT, so
                // the stored values come back the same.
                values.put("audio_status", cursor.getString(cursor.getColumnIndex("audio_status")));
                values.put("store_index", cursor.getString(cursor.getColumnIndex("store_index")));
                values.put("download_path", cursor.getString(cursor.getColumnIndex("download_path")));
                values.put("is_favorite", is_favorite);
                getDatabase().update("tab_Audio", values, "audio_id" + " = ?", new String[]{String.valueOf(id)});
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * True when at least one tab_Audio row has this audio_id. getCount runs the query to its end,
     * which for this lookup is one row or a few.
     */
    public static boolean audioExists(String id) {
        String selectQuery = "Select * from tab_Audio where audio_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * True when a playlist with exactly this name exists. SQLite's default comparison is
     * case-sensitive, so 'Morning' and 'morning' count as different names.
     */
    public static boolean playListNameExists(String name) {
        String selectQuery = "SELECT  * FROM play_list WHERE play_list_name = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(name)});
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("play_list_id"));
            String playListName = cursor.getString(cursor.getColumnIndex("play_list_name"));
            String audioNumber = cursor.getString(cursor.getColumnIndex("play_list_audio_count"));
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * True when a playlist row with this id exists. The int is concatenated into the query text,
     * as in getPlayList.
     */
    public static boolean playListExists(int id) {
        String selectQuery = "SELECT  * FROM play_list WHERE play_list_id = " + id;
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id1 = cursor.getInt(cursor.getColumnIndex("play_list_id"));
            String playListName = cursor.getString(cursor.getColumnIndex("play_list_name"));
            String audioNumber = cursor.getString(cursor.getColumnIndex("play_list_audio_count"));
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * True when this audio is already a member of the given playlist. The audio id is bound and
     * the playlist id concatenated. Example: audio 'a1' in playlist 4 runs WHERE audio_id = 'a1'
     * AND play_list_id = 4.
     */
    public static boolean audioInPlayList(String audio_id, int playListId) {
        String selectQuery = "SELECT  * FROM play_list_audio WHERE audio_id = ? AND play_list_id = " + playListId;
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(audio_id)});
        if (cursor != null && cursor.moveToFirst()) {
            int id1 = cursor.getInt(cursor.getColumnIndex("id"));
            int playListId2 = cursor.getInt(cursor.getColumnIndex("play_list_id"));
            String audioNumber = cursor.getString(cursor.getColumnIndex("audio_id"));
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Returns the membership rows of one playlist, reusing AudioPlayList to carry id, playListId
     * and audioId; the playlist name and count are not filled. No ORDER BY is applied.
     */
    public static List<AudioPlayList> getPlayListAudios(int playListId) {
        ArrayList<AudioPlayList> audios = new ArrayList<>();
        String selectQuery = "SELECT  * FROM play_list_audio WHERE play_list_id = " + playListId;
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioPlayList audio = new AudioPlayList();
                audio.id = cursor.getInt(cursor.getColumnIndex("id"));
                audio.playListId = cursor.getInt(cursor.getColumnIndex("play_list_id"));
                audio.audioId = cursor.getString(cursor.getColumnIndex("audio_id"));
                audios.add(audio);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return audios;
    }

    /**
     * Inserts every lyric inside one transaction, so a whole batch is written with a single
     * commit. Rows are always inserted and never matched to existing ones, so saving the same
     * lyrics again duplicates them. An empty list commits an empty transaction.
     */
    public static void saveAudioLyrics(List<LyricList> lyricList) {
        getDatabase().beginTransaction();
        for (int i = 0; i < lyricList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("story_id", lyricList.get(i).storyId);
            values.put("story_audioid", lyricList.get(i).storyAudioid);
            values.put("story_languageid", lyricList.get(i).storyLanguageid);
            values.put("language_name", lyricList.get(i).languageName);
            values.put("story_text", lyricList.get(i).storyText);
            values.put("story_title", lyricList.get(i).storyTitle);
            values.put("story_type", lyricList.get(i).storyType);
            values.put("story_status", lyricList.get(i).storyStatus);
            getDatabase().insert("tab_audioLyrics", null, values);
        }

        getDatabase().setTransactionSuccessful();
        getDatabase().endTransaction();
    }

    /**
     * Same as saveAudioLyrics but writes into tab_audioStory. Entries are linked to their audio
     * only through storyAudioid, which getAudioById and the list readers match against audio_id.
     */
    public static void saveAudioStories(List<StoryListItem> storyListItems) {
        getDatabase().beginTransaction();
        for (int i = 0; i < storyListItems.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("story_id", storyListItems.get(i).storyId);
            values.put("story_audioid", storyListItems.get(i).storyAudioid);
            values.put("story_languageid", storyListItems.get(i).storyLanguageid);
            values.put("language_name", storyListItems.get(i).languageName);
            values.put("story_text", storyListItems.get(i).storyText);
            values.put("story_title", storyListItems.get(i).storyTitle);
            values.put("story_type", storyListItems.get(i).storyType);
            values.put("story_status", storyListItems.get(i).storyStatus);
            getDatabase().insert("tab_audioStory", null, values);
        }
        getDatabase().setTransactionSuccessful();
        getDatabase().endTransaction();
    }

    /**
     * Reads all granth masters but leaves out the row whose fenronor_id equals the fixed id below,
     * compared without regard to case; getAllGranths does the same without that exclusion. No
     * ORDER BY is applied, and fenronorSortindex is filled in so the result can be sorted.
     */
    public static ArrayList<ResultList> getVisibleGranths() {
        ArrayList<ResultList> resultList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_FenronorMaster";
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // fenronor_id must not be NULL here: equalsIgnoreCase is called on the value read,
                // so a NULL id would throw NullPointerException.
                if (cursor.getString(cursor.getColumnIndex("fenronor_id")).equalsIgnoreCase("38377ba4-8373-42bc-aaf8-a2f0ff2b81d1")) {
                    // this fenronor is left out of the list
                } else {
                    // is_purchase becomes true for any non-zero value, so 1 and 2 both read as
                    // purchased and only 0 as not purchased.
                    boolean is_purchase = cursor.getInt(cursor.getColumnIndex("is_purchase")) != 0;
                    ResultList fenronorList = new ResultList();
                    fenronorList.id = cursor.getInt(cursor.getColumnIndex("id"));
                    fenronorList.fenronorId = cursor.getString(cursor.getColumnIndex("fenronor_id"));
                    fenronorList.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
                    fenronorList.fenronorImagenameoriginal = cursor.getString(cursor.getColumnIndex("fenronor_imagenameoriginal"));
                    fenronorList.fenronorImagename = cursor.getString(cursor.getColumnIndex("fenronor_imagename"));
                    fenronorList.fenronorImagepath = cursor.getString(cursor.getColumnIndex("fenronor_imagepath"));
                    fenronorList.fenronorImageheight = cursor.getInt(cursor.getColumnIndex("fenronor_imageheight"));
                    fenronorList.fenronorImagewidth = cursor.getInt(cursor.getColumnIndex("fenronor_imagewidth"));
                    fenronorList.fenronorDescription = cursor.getString(cursor.getColumnIndex("fenronor_description"));
                    fenronorList.fenronorSortindex = cursor.getInt(cursor.getColumnIndex("fenronor_sortindex"));
                    fenronorList.fenronorStatus = cursor.getInt(cursor.getColumnIndex("fenronor_status"));
                    fenronorList.languageName = cursor.getString(cursor.getColumnIndex("language_name"));
                    fenronorList.isPurchase = is_purchase;
                    resultList.add(fenronorList);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultList;
    }

    /**
     * Returns every granth master, including the id that getVisibleGranths skips, with the same
     * field mapping and the same boolean rule for is_purchase.
     */
    public static ArrayList<ResultList> getAllGranths() {
        ArrayList<ResultList> resultList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_FenronorMaster";
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                boolean is_purchase = cursor.getInt(cursor.getColumnIndex("is_purchase")) != 0;
                ResultList fenronorList = new ResultList();
                fenronorList.id = cursor.getInt(cursor.getColumnIndex("id"));
                fenronorList.fenronorId = cursor.getString(cursor.getColumnIndex("fenronor_id"));
                fenronorList.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
                fenronorList.fenronorImagenameoriginal = cursor.getString(cursor.getColumnIndex("fenronor_imagenameoriginal"));
                fenronorList.fenronorImagename = cursor.getString(cursor.getColumnIndex("fenronor_imagename"));
                fenronorList.fenronorImagepath = cursor.getString(cursor.getColumnIndex("fenronor_imagepath"));
                fenronorList.fenronorImageheight = cursor.getInt(cursor.getColumnIndex("fenronor_imageheight"));
                fenronorList.fenronorImagewidth = cursor.getInt(cursor.getColumnIndex("fenronor_imagewidth"));
                fenronorList.fenronorDescription = cursor.getString(cursor.getColumnIndex("fenronor_description"));
                fenronorList.fenronorSortindex = cursor.getInt(cursor.getColumnIndex("fenronor_sortindex"));
                fenronorList.fenronorStatus = cursor.getInt(cursor.getColumnIndex("fenronor_status"));
                fenronorList.languageName = cursor.getString(cursor.getColumnIndex("language_name"));
                fenronorList.isPurchase = is_purchase;
                resultList.add(fenronorList);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultList;
    }

    /**
     * Overwrites a chapter's stored fields with those of model and sets chapter_downloaded to 1 or
     * 0 from is_download. The row is looked up by model.chapterId; when none exists, nothing is
     * inserted and the call has no effect. chapter_id is not among the values, so it keeps its
     * stored value.
     */
    public static void updateChapter(ResultList model, boolean is_download) {
        String selectQuery = "Select * from tab_FenronorChapter where chapter_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(model.chapterId)});
        if (cursor != null && cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            // id is copied from the current row so the update leaves the primary key as it is.
            values.put("id", cursor.getInt(cursor.getColumnIndex("id")));
            values.put("chapter_granthid", model.chapterGranthid);
            values.put("chapter_name", model.chapterName);
            values.put("chapter_description", model.chapterDescription);
            values.put("fenronor_name", model.fenronorName);
            values.put("chapter_sortindex", model.chapterSortindex);
            values.put("chapter_status", model.chapterStatus);
            values.put("chapter_downloaded", is_download ? 1 : 0);
            getDatabase().update("tab_FenronorChapter", values, "chapter_id = ?", new String[]{String.valueOf(model.chapterId)});

        }
        cursor.close();
    }

    /**
     * Changes only the downloaded flag of one chapter; every other column is read from the row and
     * written back unchanged. Example: setChapterDownloaded("c1", true) stores chapter_downloaded
     * = 1 for c1, and getChaptersByFenronor then reports chapterDownloadStatus true for it.
     */
    public static void setChapterDownloaded(String id, boolean is_download) {
        String selectQuery = "Select * from tab_FenronorChapter where chapter_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("id", cursor.getInt(cursor.getColumnIndex("id")));
            values.put("chapter_granthid", cursor.getString(cursor.getColumnIndex("chapter_granthid")));
            values.put("chapter_name", cursor.getString(cursor.getColumnIndex("chapter_name")));
            values.put("chapter_description", cursor.getString(cursor.getColumnIndex("chapter_description")));
            values.put("fenronor_name", cursor.getString(cursor.getColumnIndex("fenronor_name")));
            values.put("chapter_sortindex", cursor.getInt(cursor.getColumnIndex("chapter_sortindex")));
            values.put("chapter_status", cursor.getInt(cursor.getColumnIndex("chapter_status")));
            values.put("chapter_downloaded", is_download ? 1 : 0);
            getDatabase().update("tab_FenronorChapter", values, "chapter_id = ?", new String[]{String.valueOf(id)});

        }
        cursor.close();
    }

    /**
     * Lists all chapters of one granth with no ORDER BY; chapterSortindex is filled in so the list
     * can be sorted. An unknown granth id gives an empty list.
     */
    public static ArrayList<ResultList> getChaptersByFenronor(String fenronorId) {
        ArrayList<ResultList> chapters = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_FenronorChapter where chapter_granthid = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(fenronorId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Only a stored 1 counts as downloaded; 0, 2 and NULL all give false.
                boolean is_download = cursor.getInt(cursor.getColumnIndex("chapter_downloaded")) == 1;
                ResultList model = new ResultList();
                model.id = cursor.getInt(cursor.getColumnIndex("id"));
                model.chapterId = cursor.getString(cursor.getColumnIndex("chapter_id"));
                model.chapterGranthid = cursor.getString(cursor.getColumnIndex("chapter_granthid"));
                model.chapterName = cursor.getString(cursor.getColumnIndex("chapter_name"));
                model.chapterDescription = cursor.getString(cursor.getColumnIndex("chapter_description"));
                model.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
                model.chapterSortindex = cursor.getInt(cursor.getColumnIndex("chapter_sortindex"));
                model.chapterStatus = cursor.getInt(cursor.getColumnIndex("chapter_status"));
                model.chapterDownloadStatus = is_download;
                chapters.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return chapters;
    }

    /**
     * Returns the chapter that matches both the granth id and the chapter id, or null. If several
     * rows match, the last one read is returned.
     */
    public static ResultList getChapter(String fenronorId, String chapterId) {
        ResultList chapter = null;
        String selectQuery = "SELECT  * FROM tab_FenronorChapter where chapter_granthid = ? and " + "chapter_id" + " = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(fenronorId), String.valueOf(chapterId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                boolean is_download = cursor.getInt(cursor.getColumnIndex("chapter_downloaded")) == 1;
                chapter = new ResultList();
                chapter.id = cursor.getInt(cursor.getColumnIndex("id"));
                chapter.chapterId = cursor.getString(cursor.getColumnIndex("chapter_id"));
                chapter.chapterGranthid = cursor.getString(cursor.getColumnIndex("chapter_granthid"));
                chapter.chapterName = cursor.getString(cursor.getColumnIndex("chapter_name"));
                chapter.chapterDescription = cursor.getString(cursor.getColumnIndex("chapter_description"));
                chapter.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
                chapter.chapterSortindex = cursor.getInt(cursor.getColumnIndex("chapter_sortindex"));
                chapter.chapterStatus = cursor.getInt(cursor.getColumnIndex("chapter_status"));
                chapter.chapterDownloadStatus = is_download;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return chapter;
    }

    /**
     * Returns the first master row with this fenronor_id, or null when none exists. Unlike
     * getVisibleGranths, no id is excluded.
     */
    public static ResultList getFenronorById(String id) {
        ResultList fenronorList = null;
        String selectQuery = "Select * from tab_FenronorMaster where fenronor_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.moveToFirst()) {
            boolean is_purchase = cursor.getInt(cursor.getColumnIndex("is_purchase")) != 0;
            fenronorList = new ResultList();
            fenronorList.id = cursor.getInt(cursor.getColumnIndex("id"));
            fenronorList.fenronorId = cursor.getString(cursor.getColumnIndex("fenronor_id"));
            fenronorList.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
            fenronorList.fenronorImagenameoriginal = cursor.getString(cursor.getColumnIndex("fenronor_imagenameoriginal"));
            fenronorList.fenronorImagename = cursor.getString(cursor.getColumnIndex("fenronor_imagename"));
            fenronorList.fenronorImagepath = cursor.getString(cursor.getColumnIndex("fenronor_imagepath"));
            fenronorList.fenronorImageheight = cursor.getInt(cursor.getColumnIndex("fenronor_imageheight"));
            fenronorList.fenronorImagewidth = cursor.getInt(cursor.getColumnIndex("fenronor_imagewidth"));
            fenronorList.fenronorDescription = cursor.getString(cursor.getColumnIndex("fenronor_description"));
            fenronorList.fenronorSortindex = cursor.getInt(cursor.getColumnIndex("fenronor_sortindex"));
            fenronorList.fenronorStatus = cursor.getInt(cursor.getColumnIndex("fenronor_status"));
            fenronorList.languageName = cursor.getString(cursor.getColumnIndex("language_name"));
            fenronorList.isPurchase = is_purchase;
        }
        cursor.close();
        return fenronorList;
    }

    /**
     * Returns every shlok flagged as favourite across all granths and chapters, with no ORDER BY.
     * isShlokDownloaded is true only when is_shlok_downloaded is 1.
     */
    public static ArrayList<ResultList> getFavoriteShloks() {
        ArrayList<ResultList> shloklist = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_FenronorChapterShlok where shlok_isfavourite = 1  ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                boolean is_download = cursor.getInt(cursor.getColumnIndex("is_shlok_downloaded")) == 1;
                ResultList shlokModel = new ResultList();
                shlokModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                shlokModel.shlokId = cursor.getString(cursor.getColumnIndex("shlok_id"));
                shlokModel.shlokGranthid = cursor.getString(cursor.getColumnIndex("shlok_granthid"));
                shlokModel.shlokChapterid = cursor.getString(cursor.getColumnIndex("shlok_chapterid"));
                shlokModel.shlokSingerid = cursor.getString(cursor.getColumnIndex("shlok_singerid"));
                shlokModel.shlokLanguageid = cursor.getString(cursor.getColumnIndex("shlok_languageid"));
                shlokModel.shlokName = cursor.getString(cursor.getColumnIndex("shlok_name"));
                shlokModel.shlokDescription = cursor.getString(cursor.getColumnIndex("shlok_description"));
                shlokModel.shlokFilenameoriginal = cursor.getString(cursor.getColumnIndex("shlok_filenameoriginal"));
                shlokModel.shlokFilename = cursor.getString(cursor.getColumnIndex("shlok_filename"));
                shlokModel.shlokFilepath = cursor.getString(cursor.getColumnIndex("shlok_filepath"));
                // shlok_downloadpath is carried into shlokDownloadFilePath; updateShlokFavourite
                // uses the same column to recompute the downloaded flag.
                shlokModel.shlokDownloadFilePath = cursor.getString(cursor.getColumnIndex("shlok_downloadpath"));
                shlokModel.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
                shlokModel.chapterName = cursor.getString(cursor.getColumnIndex("chapter_name"));
                shlokModel.languageName = cursor.getString(cursor.getColumnIndex("language_name"));
                shlokModel.singerName = cursor.getString(cursor.getColumnIndex("singer_name"));
                shlokModel.shlokFilesize = cursor.getInt(cursor.getColumnIndex("shlok_filesize"));
                shlokModel.shlokFileduration = cursor.getString(cursor.getColumnIndex("shlok_fileduration"));
                shlokModel.shlokStatus = cursor.getInt(cursor.getColumnIndex("shlok_status"));
                shlokModel.shlokIsfree = cursor.getInt(cursor.getColumnIndex("shlok_isfree"));
                shlokModel.shlokIsFavourite = cursor.getInt(cursor.getColumnIndex("shlok_isfavourite"));
                shlokModel.shlokSortindex = cursor.getInt(cursor.getColumnIndex("shlok_sortindex"));
                shlokModel.isShlokDownloaded = is_download;
                shloklist.add(shlokModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return shloklist;
    }

    /**
     * Lists the shloks of one chapter of one granth, with both ids bound as parameters and no
     * ORDER BY. shlokSortindex is filled in so the list can be sorted.
     */
    public static ArrayList<ResultList> getShloksByFenronorAndChapter(String fenronorId, String chapterId) {
        ArrayList<ResultList> shlokList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_FenronorChapterShlok where shlok_granthid = ? and " + "shlok_chapterid" + " = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(fenronorId), String.valueOf(chapterId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                boolean is_download = cursor.getInt(cursor.getColumnIndex("is_shlok_downloaded")) == 1;
                ResultList shlokModel = new ResultList();
                shlokModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                shlokModel.shlokId = cursor.getString(cursor.getColumnIndex("shlok_id"));
                shlokModel.shlokGranthid = cursor.getString(cursor.getColumnIndex("shlok_granthid"));
                shlokModel.shlokChapterid = cursor.getString(cursor.getColumnIndex("shlok_chapterid"));
                shlokModel.shlokSingerid = cursor.getString(cursor.getColumnIndex("shlok_singerid"));
                shlokModel.shlokLanguageid = cursor.getString(cursor.getColumnIndex("shlok_languageid"));
                shlokModel.shlokName = cursor.getString(cursor.getColumnIndex("shlok_name"));
                shlokModel.shlokDescription = cursor.getString(cursor.getColumnIndex("shlok_description"));
                shlokModel.shlokFilenameoriginal = cursor.getString(cursor.getColumnIndex("shlok_filenameoriginal"));
                shlokModel.shlokFilename = cursor.getString(cursor.getColumnIndex("shlok_filename"));
                shlokModel.shlokFilepath = cursor.getString(cursor.getColumnIndex("shlok_filepath"));
                shlokModel.shlokDownloadFilePath = cursor.getString(cursor.getColumnIndex("shlok_downloadpath"));
                shlokModel.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
                shlokModel.chapterName = cursor.getString(cursor.getColumnIndex("chapter_name"));
                shlokModel.languageName = cursor.getString(cursor.getColumnIndex("language_name"));
                shlokModel.singerName = cursor.getString(cursor.getColumnIndex("singer_name"));
                shlokModel.shlokFilesize = cursor.getInt(cursor.getColumnIndex("shlok_filesize"));
                shlokModel.shlokFileduration = cursor.getString(cursor.getColumnIndex("shlok_fileduration"));
                shlokModel.shlokStatus = cursor.getInt(cursor.getColumnIndex("shlok_status"));
                shlokModel.shlokIsfree = cursor.getInt(cursor.getColumnIndex("shlok_isfree"));
                shlokModel.shlokIsFavourite = cursor.getInt(cursor.getColumnIndex("shlok_isfavourite"));
                shlokModel.shlokSortindex = cursor.getInt(cursor.getColumnIndex("shlok_sortindex"));
                shlokModel.isShlokDownloaded = is_download;
                shlokList.add(shlokModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return shlokList;
    }

    /**
     * Returns the shlok with this shlok_id, or null. If several rows share the id, the last one
     * read is returned.
     */
    public static ResultList getShlok(String id) {
        ResultList shlokModel = null;
        String selectQuery = "Select * from tab_FenronorChapterShlok where shlok_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                boolean is_download = cursor.getInt(cursor.getColumnIndex("is_shlok_downloaded")) == 1;
                shlokModel = new ResultList();
                shlokModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                shlokModel.shlokId = cursor.getString(cursor.getColumnIndex("shlok_id"));
                shlokModel.shlokGranthid = cursor.getString(cursor.getColumnIndex("shlok_granthid"));
                shlokModel.shlokChapterid = cursor.getString(cursor.getColumnIndex("shlok_chapterid"));
                shlokModel.shlokSingerid = (cursor.getString(cursor.getColumnIndex("shlok_singerid")));
                shlokModel.shlokLanguageid = (cursor.getString(cursor.getColumnIndex("shlok_languageid")));
                shlokModel.shlokName = (cursor.getString(cursor.getColumnIndex("shlok_name")));
                shlokModel.shlokDescription = (cursor.getString(cursor.getColumnIndex("shlok_description")));
                shlokModel.shlokFilenameoriginal = (cursor.getString(cursor.getColumnIndex("shlok_filenameoriginal")));
                shlokModel.shlokFilename = (cursor.getString(cursor.getColumnIndex("shlok_filename")));
                shlokModel.shlokFilepath = (cursor.getString(cursor.getColumnIndex("shlok_filepath")));
                shlokModel.shlokDownloadFilePath = (cursor.getString(cursor.getColumnIndex("shlok_downloadpath")));
                shlokModel.fenronorName = (cursor.getString(cursor.getColumnIndex("fenronor_name")));
                shlokModel.chapterName = (cursor.getString(cursor.getColumnIndex("chapter_name")));
                shlokModel.languageName = (cursor.getString(cursor.getColumnIndex("language_name")));
                shlokModel.singerName = (cursor.getString(cursor.getColumnIndex("singer_name")));
                shlokModel.shlokFilesize = cursor.getInt(cursor.getColumnIndex("shlok_filesize"));
                shlokModel.shlokFileduration = (cursor.getString(cursor.getColumnIndex("shlok_fileduration")));
                shlokModel.shlokStatus = cursor.getInt(cursor.getColumnIndex("shlok_status"));
                shlokModel.shlokIsfree = cursor.getInt(cursor.getColumnIndex("shlok_isfree"));
                shlokModel.shlokIsFavourite = cursor.getInt(cursor.getColumnIndex("shlok_isfavourite"));
                shlokModel.shlokSortindex = cursor.getInt(cursor.getColumnIndex("shlok_sortindex"));
                shlokModel.isShlokDownloaded = is_download;

            } while (cursor.moveToNext());
        }
        cursor.close();
        return shlokModel;
    }

    /**
     * Like getShloksByFenronorAndChapter with an extra filter on shlok_isfree: id is the granth
     * id, id2 the chapter id, and id3 the free flag, concatenated as a number. saveShloks always
     * stores shlok_isfree = 1, so passing 1 matches every shlok saved through it, while 0 matches
     * only rows whose flag was set otherwise, for example through updateShlok.
     */
    public static ArrayList<ResultList> getShloksByChapterAndFree(String id, String id2, int id3) {
        ArrayList<ResultList> shlokList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_FenronorChapterShlok where shlok_granthid = ? and shlok_chapterid = ?  and shlok_isfree = " + id3 + " ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(id2)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                boolean is_download = cursor.getInt(cursor.getColumnIndex("is_shlok_downloaded")) == 1;
                ResultList shlokModel = new ResultList();
                shlokModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                shlokModel.shlokId = cursor.getString(cursor.getColumnIndex("shlok_id"));
                shlokModel.shlokGranthid = cursor.getString(cursor.getColumnIndex("shlok_granthid"));
                shlokModel.shlokChapterid = cursor.getString(cursor.getColumnIndex("shlok_chapterid"));
                shlokModel.shlokSingerid = cursor.getString(cursor.getColumnIndex("shlok_singerid"));
                shlokModel.shlokLanguageid = cursor.getString(cursor.getColumnIndex("shlok_languageid"));
                shlokModel.shlokName = cursor.getString(cursor.getColumnIndex("shlok_name"));
                shlokModel.shlokDescription = cursor.getString(cursor.getColumnIndex("shlok_description"));
                shlokModel.shlokFilenameoriginal = cursor.getString(cursor.getColumnIndex("shlok_filenameoriginal"));
                shlokModel.shlokFilename = cursor.getString(cursor.getColumnIndex("shlok_filename"));
                shlokModel.shlokFilepath = cursor.getString(cursor.getColumnIndex("shlok_filepath"));
                shlokModel.shlokDownloadFilePath = cursor.getString(cursor.getColumnIndex("shlok_downloadpath"));
                shlokModel.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
                shlokModel.chapterName = cursor.getString(cursor.getColumnIndex("chapter_name"));
                shlokModel.languageName = cursor.getString(cursor.getColumnIndex("language_name"));
                shlokModel.singerName = cursor.getString(cursor.getColumnIndex("singer_name"));
                shlokModel.shlokFilesize = cursor.getInt(cursor.getColumnIndex("shlok_filesize"));
                shlokModel.shlokFileduration = cursor.getString(cursor.getColumnIndex("shlok_fileduration"));
                shlokModel.shlokStatus = cursor.getInt(cursor.getColumnIndex("shlok_status"));
                shlokModel.shlokIsfree = cursor.getInt(cursor.getColumnIndex("shlok_isfree"));
                shlokModel.shlokIsFavourite = cursor.getInt(cursor.getColumnIndex("shlok_isfavourite"));
                shlokModel.shlokSortindex = cursor.getInt(cursor.getColumnIndex("shlok_sortindex"));
                shlokModel.isShlokDownloaded = is_download;
                shlokList.add(shlokModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return shlokList;
    }

    /**
     * Writes every field of model to the shlok with model.shlokId and returns how many rows
     * changed: 0 when the shlok is not stored, in which case nothing is inserted. shlok_id is not
     * among the values. is_shlok_downloaded comes from model.isShlokDownloaded, not from the
     * download path.
     */
    public static int updateShlok(ResultList model) {
        String selectQuery = "Select * from tab_FenronorChapterShlok where shlok_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(model.shlokId)});
        int updateCount = 0;
        if (cursor != null && cursor.moveToFirst()) {
            // The downloaded flag is taken from the model as given, so a caller that sets a
            // download path must also set isShlokDownloaded for the two to agree.
            boolean is_download = model.isShlokDownloaded;
            ContentValues values = new ContentValues();
            values.put("id", cursor.getInt(cursor.getColumnIndex("id")));
            values.put("shlok_granthid", model.shlokGranthid);
            values.put("shlok_chapterid", model.shlokChapterid);
            values.put("shlok_singerid", model.shlokSingerid);
            values.put("shlok_languageid", model.shlokLanguageid);
            values.put("shlok_name", model.shlokName);
            values.put("shlok_description", model.shlokDescription);
            values.put("shlok_filenameoriginal", model.shlokFilenameoriginal);
            values.put("shlok_filename", model.shlokFilename);
            values.put("shlok_filepath", model.shlokFilepath);
            values.put("shlok_downloadpath", model.shlokDownloadFilePath);
            values.put("fenronor_name", model.fenronorName);
            values.put("chapter_name", model.chapterName);
            values.put("language_name", model.languageName);
            values.put("singer_name", model.singerName);
            values.put("shlok_filesize", model.shlokFilesize);
            values.put("shlok_fileduration", model.shlokFileduration);
            values.put("shlok_status", model.shlokStatus);
            values.put("shlok_isfree", model.shlokIsfree);
            values.put("shlok_isfavourite", model.shlokIsFavourite);
            values.put("shlok_sortindex", model.shlokSortindex);
            values.put("is_shlok_downloaded", is_download ? 1 : 0);
            updateCount = getDatabase().update("tab_FenronorChapterShlok", values, "shlok_id = ?", new String[]{String.valueOf(model.shlokId)});
        }
        cursor.close();
        return updateCount;
    }

    /**
     * True when at least one shlok row has this shlok_id. saveShloks does not make this check
     * itself, so callers use it to avoid inserting a shlok twice.
     */
    public static boolean shlokExists(String id) {
        String selectQuery = "Select * from tab_FenronorChapterShlok where shlok_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Returns every translation linked to the shlok through smt_shlokid, in any language; choosing
     * one language by smtLanguageid is left to the caller.
     */
    public static ArrayList<TranslationList> getShlokTranslations(String id) {

        ArrayList<TranslationList> translations = new ArrayList<>();
        String selectQuery = "SELECT  * FROM tab_FenronorChapterShlokTranslation where smt_shlokid = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TranslationList model = new TranslationList();
                model.id = cursor.getInt(cursor.getColumnIndex("id"));
                model.smtId = cursor.getString(cursor.getColumnIndex("smt_id"));
                model.smtShlokid = cursor.getString(cursor.getColumnIndex("smt_shlokid"));
                model.smtLanguageid = cursor.getString(cursor.getColumnIndex("smt_languageid"));
                model.smtDescription = cursor.getString(cursor.getColumnIndex("smt_description"));
                model.smtStatus = cursor.getInt(cursor.getColumnIndex("smt_status"));
                translations.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return translations;
    }

    /**
     * Sets the favourite flag on a stored shlok and rewrites its other columns from the current
     * row. is_shlok_downloaded is recomputed rather than copied: it becomes 1 when
     * shlok_downloadpath is non-null and non-empty, and 0 otherwise. Example: a row with
     * downloadpath '' and flag 1 is saved back with flag 0.
     */
    public static void updateShlokFavourite(String id, int is_favourite) {
        String selectQuery = "SELECT  * FROM tab_FenronorChapterShlok where shlok_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                boolean is_download = cursor.getString(cursor.getColumnIndex("shlok_downloadpath")) != null && !cursor.getString(cursor.getColumnIndex("shlok_downloadpath")).equalsIgnoreCase("");
                ContentValues values = new ContentValues();
                values.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                values.put("shlok_granthid", cursor.getString(cursor.getColumnIndex("shlok_granthid")));
                values.put("shlok_chapterid", cursor.getString(cursor.getColumnIndex("shlok_chapterid")));
                values.put("shlok_singerid", cursor.getString(cursor.getColumnIndex("shlok_singerid")));
                values.put("shlok_languageid", cursor.getString(cursor.getColumnIndex("shlok_languageid")));
                values.put("shlok_name", cursor.getString(cursor.getColumnIndex("shlok_name")));
                values.put("shlok_description", cursor.getString(cursor.getColumnIndex("shlok_description")));
                values.put("shlok_filenameoriginal", cursor.getString(cursor.getColumnIndex("shlok_filenameoriginal")));
                values.put("shlok_filename", cursor.getString(cursor.getColumnIndex("shlok_filename")));
                values.put("shlok_filepath", cursor.getString(cursor.getColumnIndex("shlok_filepath")));
                values.put("shlok_downloadpath", cursor.getString(cursor.getColumnIndex("shlok_downloadpath")));
                values.put("fenronor_name", cursor.getString(cursor.getColumnIndex("fenronor_name")));
                values.put("chapter_name", cursor.getString(cursor.getColumnIndex("chapter_name")));
                values.put("language_name", cursor.getString(cursor.getColumnIndex("language_name")));
                values.put("singer_name", cursor.getString(cursor.getColumnIndex("singer_name")));
                values.put("shlok_filesize", cursor.getInt(cursor.getColumnIndex("shlok_filesize")));
                values.put("shlok_fileduration", cursor.getString(cursor.getColumnIndex("shlok_fileduration")));
                values.put("shlok_status", cursor.getInt(cursor.getColumnIndex("shlok_status")));
                values.put("shlok_isfree", cursor.getInt(cursor.getColumnIndex("shlok_isfree")));
                // is_favourite is stored as given, so 1 makes the shlok appear in
                // getFavoriteShloks and any other value removes it from that list.
                values.put("shlok_isfavourite", is_favourite);
                values.put("shlok_sortindex", cursor.getInt(cursor.getColumnIndex("shlok_sortindex")));
                values.put("is_shlok_downloaded", is_download ? 1 : 0);
                // The WHERE value is the row's own shlok_id, which equals id for every row found
                // by the query above.
                getDatabase().update("tab_FenronorChapterShlok", values, "shlok_id = ?", new String[]{String.valueOf(cursor.getString(cursor.getColumnIndex("shlok_id")))});
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Inserts a batch of shloks inside one transaction. Each row is stored as free and not
     * favourite, and shlokIsfree is also set to 1 on the caller's own model object. No existing
     * row is looked up, so saving the same shlok twice leaves two rows with the same shlok_id.
     */
    public static void saveShloks(List<ResultList> shoklList) {
        getDatabase().beginTransaction();
        for (int i = 0; i < shoklList.size(); i++) {
            ResultList shlokModel = shoklList.get(i);
            // A null or empty download path is stored as an empty string and any other path as
            // given, so updateShlokFavourite later reads an absent path as not downloaded rather
            // than meeting a NULL.
            String filePath = shlokModel.shlokDownloadFilePath != null && !shlokModel.shlokDownloadFilePath.equalsIgnoreCase("") ? shlokModel.shlokDownloadFilePath : "";
            boolean is_downloadDone = shlokModel.isShlokDownloaded;
            ResultList fenronorModel = getFenronorById(shlokModel.shlokGranthid);
            shlokModel.shlokIsfree = 1;
            ContentValues values = new ContentValues();
            values.put("shlok_id", shlokModel.shlokId);
            values.put("shlok_granthid", shlokModel.shlokGranthid);
            values.put("shlok_chapterid", shlokModel.shlokChapterid);
            values.put("shlok_singerid", shlokModel.shlokSingerid);
            values.put("shlok_languageid", shlokModel.shlokLanguageid);
            values.put("shlok_name", shlokModel.shlokName);
            values.put("shlok_description", shlokModel.shlokDescription);
            values.put("shlok_filenameoriginal", shlokModel.shlokFilenameoriginal);
            values.put("shlok_filename", shlokModel.shlokFilename);
            values.put("shlok_filepath", shlokModel.shlokFilepath);
            values.put("shlok_downloadpath", filePath);
            values.put("fenronor_name", shlokModel.fenronorName);
            values.put("chapter_name", shlokModel.chapterName);
            values.put("language_name", shlokModel.languageName);
            values.put("singer_name", shlokModel.singerName);
            values.put("shlok_filesize", shlokModel.shlokFilesize);
            values.put("shlok_fileduration", shlokModel.shlokFileduration);
            values.put("shlok_status", shlokModel.shlokStatus);
            values.put("shlok_isfree", shlokModel.shlokIsfree);
            values.put("shlok_isfavourite", 0);
            values.put("shlok_sortindex", shlokModel.shlokSortindex);
            // The downloaded flag is taken from the model, independently of the path normalised
            // above.
            values.put("is_shlok_downloaded", is_downloadDone ? 1 : 0);
            getDatabase().insert("tab_FenronorChapterShlok", null, values);
        }
        getDatabase().setTransactionSuccessful();
        getDatabase().endTransaction();
    }

    /**
     * Upserts meanings by smm_id inside one transaction: an existing row gets the new shlok id,
     * language, description and status, and an unknown smm_id is inserted. Example: saving smm_id
     * m1 twice leaves one row holding the second set of values. The lookup runs on the same
     * connection inside the open transaction, so a meaning inserted earlier in the same batch is
     * found and updated rather than duplicated.
     */
    public static void saveShlokMeanings(List<MeaningList> meanings) {
        getDatabase().beginTransaction();
        for (int i = 0; i < meanings.size(); i++) {
            MeaningList model = meanings.get(i);
            String selectQuery = "Select * from tab_FenronorChapterShlokMeaning where smm_id = ? ";
            Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(model.smmId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    // id is copied from the existing row so the update does not change the primary
                    // key; smm_id is left out of the values and keeps its stored value.
                    values.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                    values.put("smm_shlokid", model.smmShlokid);
                    values.put("smm_languageid", model.smmLanguageid);
                    values.put("smm_description", model.smmDescription);
                    values.put("smm_status", model.smmStatus);
                    getDatabase().update("tab_FenronorChapterShlokMeaning", values, "smm_id = ?", new String[]{String.valueOf(model.smmId)});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("smm_id", model.smmId);
                    values.put("smm_shlokid", model.smmShlokid);
                    values.put("smm_languageid", model.smmLanguageid);
                    values.put("smm_description", model.smmDescription);
                    values.put("smm_status", model.smmStatus);
                    getDatabase().insert("tab_FenronorChapterShlokMeaning", null, values);
                }
            }
            // The cursor is closed on each pass before the next lookup, so at most one lookup
            // cursor is open at a time during the batch.
            cursor.close();
        }
        // The batch commits only here, after every item has been written; all rows become visible
        // to other connections together.
        getDatabase().setTransactionSuccessful();
        getDatabase().endTransaction();
    }

    /**
     * Same upsert as saveShlokMeanings, keyed by smt_id in the translation table, so a repeated
     * smt_id updates its row instead of adding a second one.
     */
    public static void saveShlokTranslations(List<TranslationList> translations) {
        getDatabase().beginTransaction();
        for (int i = 0; i < translations.size(); i++) {
            TranslationList model = translations.get(i);
            String selectQuery = "Select * from tab_FenronorChapterShlokTranslation where smt_id = ? ";
            Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(model.smtId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                    values.put("smt_shlokid", model.smtShlokid);
                    values.put("smt_languageid", model.smtLanguageid);
                    values.put("smt_description", model.smtDescription);
                    values.put("smt_status", model.smtStatus);
                    getDatabase().update("tab_FenronorChapterShlokTranslation", values, "smt_id = ?", new String[]{String.valueOf(model.smtId)});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("smt_id", model.smtId);
                    values.put("smt_shlokid", model.smtShlokid);
                    values.put("smt_languageid", model.smtLanguageid);
                    values.put("smt_description", model.smtDescription);
                    values.put("smt_status", model.smtStatus);
                    getDatabase().insert("tab_FenronorChapterShlokTranslation", null, values);
                }
            }
            cursor.close();
        }
        getDatabase().setTransactionSuccessful();
        getDatabase().endTransaction();
    }

    /**
     * True when tav_YoutubePlayList already holds this youtube_id; a null id is bound as the text
     * 'null'.
     */
    public static boolean youtubeExists(String id) {
        String selectQuery = "Select * from tav_YoutubePlayList where youtube_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Returns a LangListResultItem for the language id. The object is never null: when no row
     * matches, its fields keep whatever defaults the model class gives them, so callers cannot
     * test for a missing language with a null check.
     */
    public static LangListResultItem getLanguageDetail(String id) {
        String selectQuery = "SELECT  * FROM language_detail WHERE language_id = ? ";
        Cursor cursor = getDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
        LangListResultItem item = new LangListResultItem();
        if (cursor != null && cursor.moveToFirst()) {
            // With several rows for the same language_id, each pass overwrites the three fields,
            // so the last row read is the one returned.
            do {
                item.entryId = cursor.getInt(cursor.getColumnIndex("id"));
                item.languageId = cursor.getString(cursor.getColumnIndex("language_id"));
                item.languageName = cursor.getString(cursor.getColumnIndex("language_name"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return item;
    }
}
