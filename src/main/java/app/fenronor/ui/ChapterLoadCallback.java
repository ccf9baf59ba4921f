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

/**
 * Saves the shlokas, meanings and translations for a chapter, then shows the shloka list or the
 * empty state.
 */
public class ChapterLoadCallback implements ApiCallback {
    public final FenronorPrashnottariFragment searchFragment;

    public ChapterLoadCallback(FenronorPrashnottariFragment shlokDialogFragment) {
        this.searchFragment = shlokDialogFragment;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResult(Object result) {
        AllFenronorData chapterData = (AllFenronorData) result;
        if (chapterData.formResult.entryStatus) {
            // addAll appends to the fragment's lists, so a second load adds its rows on top of
            // those already held, and all of them are saved again.
            this.searchFragment.shlokaList.addAll(chapterData.lstShlok);
            this.searchFragment.fenronorList.addAll(chapterData.lstMeaning);
            this.searchFragment.chapterList.addAll(chapterData.lstTranslation);
            DatabaseHelper.saveShloks(this.searchFragment.shlokaList);
            // Despite its name, fenronorList holds the meaning rows.
            List<MeaningList> meaningLists = this.searchFragment.fenronorList;
            DatabaseHelper.getDatabase().beginTransaction();
            for (int i = 0; i < meaningLists.size(); i++) {
                MeaningList meaningList = meaningLists.get(i);

                // Rows are inserted with no existence check, so a row that repeats an existing key
                // either fails or adds a duplicate, depending on the table's constraints.
                ContentValues values = new ContentValues();
                values.put("smm_id", meaningList.smmId);
                values.put("smm_shlokid", meaningList.smmShlokid);
                values.put("smm_languageid", meaningList.smmLanguageid);
                values.put("smm_description", meaningList.smmDescription);
                values.put("smm_status", meaningList.smmStatus);
                DatabaseHelper.getDatabase().insert("tab_FenronorChapterShlokMeaning", null, values);
            }
            DatabaseHelper.getDatabase().setTransactionSuccessful();
            DatabaseHelper.getDatabase().endTransaction();

            // Despite its name, chapterList holds the translation rows.
            List<TranslationList> translationLists = this.searchFragment.chapterList;
            DatabaseHelper.getDatabase().beginTransaction();
            for (int i = 0; i < translationLists.size(); i++) {
                TranslationList attendence = translationLists.get(i);

                ContentValues values = new ContentValues();
                values.put("smt_id", attendence.smtId);
                values.put("smt_shlokid", attendence.smtShlokid);
                values.put("smt_languageid", attendence.smtLanguageid);
                values.put("smt_description", attendence.smtDescription);
                values.put("smt_status", attendence.smtStatus);
                DatabaseHelper.getDatabase().insert("tab_FenronorChapterShlokTranslation", null, values);
            }

            // Both blocks finish their own transaction before any views are updated.
            DatabaseHelper.getDatabase().setTransactionSuccessful();
            DatabaseHelper.getDatabase().endTransaction();
            // Only the shloka count picks between list and empty state; meanings and translations
            // are not checked.
            if (this.searchFragment.shlokaList.size() > 0) {
                AppLog.logDebug("Fenronor Chapter List Available.");

                // A new adapter is built over the whole list, so any earlier search filter is
                // dropped.
                this.searchFragment.shlokaAdapter = new ShlokAdapter(this.searchFragment.context, this.searchFragment.shlokaList, this.searchFragment.chapterCallback, this.searchFragment.fenronorCallback, this.searchFragment.searchCallback, this.searchFragment.prashnottariCallback);
                this.searchFragment.shlokaRecyclerView.setAdapter(this.searchFragment.shlokaAdapter);
                this.searchFragment.shlokaAdapter.notifyDataSetChanged();
                this.searchFragment.noInternetImage.setVisibility(View.GONE);
                this.searchFragment.noInternetText.setVisibility(View.GONE);
                this.searchFragment.shlokaRecyclerView.setVisibility(View.VISIBLE);
                this.searchFragment.noChapterText.setVisibility(View.GONE);
                this.searchFragment.noChapterLayout.setVisibility(View.GONE);
                this.searchFragment.noChapterImage.setVisibility(View.GONE);
                this.searchFragment.searchLayout.setVisibility(View.VISIBLE);
            } else {
                AppLog.logDebug("No Fenronor Chapter List Available.");
                this.searchFragment.searchLayout.setVisibility(View.GONE);
                this.searchFragment.noInternetImage.setVisibility(View.GONE);
                this.searchFragment.noInternetText.setVisibility(View.GONE);
                this.searchFragment.noChapterImage.setVisibility(View.VISIBLE);
                this.searchFragment.noChapterText.setVisibility(View.VISIBLE);
                this.searchFragment.noChapterLayout.setVisibility(View.VISIBLE);
                this.searchFragment.shlokaRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
