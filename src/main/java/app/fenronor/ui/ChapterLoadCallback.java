/*
 * Handles the server reply for a chapter's shloks: when entryStatus is true it appends the reply's
 * shloks, meanings and translations to the fragment's lists, stores them locally and then updates
 * the fragment's views. Shloks are stored through DatabaseHelper.saveShloks. Meanings and
 * translations are inserted row by row, each set in its own transaction. The view that ends up
 * visible depends only on whether shlokaList holds any items: either the shlok list with a fresh
 * ShlokAdapter and the search bar, or the "no chapter" image, text and layout.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.view.View;

import app.adapter.ShlokAdapter;
import app.database.DatabaseHelper;
import app.model.AllFenronorData;
import app.model.MeaningList;
import app.model.TranslationList;
import app.network.ApiCallback;
import app.util.AppLog;
import app.util.AppUtils;

import java.util.List;

public class ChapterLoadCallback implements ApiCallback {
    /**
     * Fragment whose public lists, views and callbacks this callback reads and writes directly.
     */
    public final FenronorPrashnottariFragment fragment;

    public ChapterLoadCallback(FenronorPrashnottariFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResult(Object result) {
        // The result must be an AllFenronorData; any other type makes this cast throw
        // ClassCastException.
        AllFenronorData chapterData = (AllFenronorData) result;
        // When entryStatus is false, nothing is changed: no lists, no database rows and no views.
        if (chapterData.formResult.entryStatus) {
            // addAll appends to whatever the lists already hold, so the save and the two insert
            // loops below cover every entry in the fragment's lists, not only this reply's.
            this.fragment.shlokaList.addAll(chapterData.lstShlok);
            this.fragment.meaningList.addAll(chapterData.lstMeaning);
            this.fragment.translationList.addAll(chapterData.lstTranslation);
            DatabaseHelper.saveShloks(this.fragment.shlokaList);
            List<MeaningList> meaningLists = this.fragment.meaningList;
            // All meaning rows go in with plain inserts inside one transaction; no existing row is
            // looked up or updated.
            DatabaseHelper.getDatabase().beginTransaction();
            for (int i = 0; i < meaningLists.size(); i++) {
                MeaningList meaningList = meaningLists.get(i);

                ContentValues values = new ContentValues();
                values.put("smm_id", meaningList.smmId);
                values.put("smm_shlokid", meaningList.smmShlokid);
                values.put("smm_languageid", meaningList.smmLanguageid);
                values.put("smm_description", meaningList.smmDescription);
                values.put("smm_status", meaningList.smmStatus);
                DatabaseHelper.getDatabase().insert("tab_FenronorChapterShlokMeaning", null, values);
            }
            // setTransactionSuccessful must come before endTransaction, or endTransaction rolls
            // the inserts back.
            DatabaseHelper.getDatabase().setTransactionSuccessful();
            DatabaseHelper.getDatabase().endTransaction();

            List<TranslationList> translationLists = this.fragment.translationList;
            // Translation rows get a second, separate transaction, so a committed meaning batch
            // stays even if this one is not committed.
            DatabaseHelper.getDatabase().beginTransaction();
            for (int i = 0; i < translationLists.size(); i++) {
                TranslationList translation = translationLists.get(i);

                ContentValues values = new ContentValues();
                values.put("smt_id", translation.smtId);
                values.put("smt_shlokid", translation.smtShlokid);
                values.put("smt_languageid", translation.smtLanguageid);
                values.put("smt_description", translation.smtDescription);
                values.put("smt_status", translation.smtStatus);
                DatabaseHelper.getDatabase().insert("tab_FenronorChapterShlokTranslation", null, values);
            }

            DatabaseHelper.getDatabase().setTransactionSuccessful();
            DatabaseHelper.getDatabase().endTransaction();
            // The size includes entries from earlier replies, since the list was appended to and
            // never cleared here.
            if (this.fragment.shlokaList.size() > 0) {
                AppLog.logDebug("Fenronor Chapter List Available.");

                // A new adapter is built over the whole shlokaList with the fragment's four
                // callbacks, replacing any earlier adapter.
                this.fragment.shlokaAdapter = new ShlokAdapter(this.fragment.context, this.fragment.shlokaList, this.fragment.chapterCallback, this.fragment.fenronorCallback, this.fragment.searchCallback, this.fragment.prashnottariCallback);
                this.fragment.shlokaRecyclerView.setAdapter(this.fragment.shlokaAdapter);
                this.fragment.shlokaAdapter.notifyDataSetChanged();
                this.fragment.noInternetImage.setVisibility(View.GONE);
                this.fragment.noInternetText.setVisibility(View.GONE);
                this.fragment.shlokaRecyclerView.setVisibility(View.VISIBLE);
                this.fragment.noChapterText.setVisibility(View.GONE);
                this.fragment.noChapterLayout.setVisibility(View.GONE);
                this.fragment.noChapterImage.setVisibility(View.GONE);
                this.fragment.searchLayout.setVisibility(View.VISIBLE);
            } else {
                // Empty list: the search bar and the list are hidden and the no-chapter image,
                // text and layout are shown instead.
                AppLog.logDebug("No Fenronor Chapter List Available.");
                this.fragment.searchLayout.setVisibility(View.GONE);
                this.fragment.noInternetImage.setVisibility(View.GONE);
                this.fragment.noInternetText.setVisibility(View.GONE);
                this.fragment.noChapterImage.setVisibility(View.VISIBLE);
                this.fragment.noChapterText.setVisibility(View.VISIBLE);
                this.fragment.noChapterLayout.setVisibility(View.VISIBLE);
                this.fragment.shlokaRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
