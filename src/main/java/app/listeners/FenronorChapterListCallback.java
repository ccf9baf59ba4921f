/*
 * Handles the chapter data response. When the form result reports success, it refills the
 * activity's shlok, meaning and translation lists from the response, saves all three to the local
 * database, and then starts the permission check that leads to the audio downloads. A false
 * entryStatus leaves the lists and database untouched and starts nothing.
 */
package app.listeners;

import android.annotation.SuppressLint;

import app.database.DatabaseHelper;
import app.model.AllFenronorData;
import app.network.ApiCallback;
import com.ws.divyabharat.activity.FenronorChapterListActivity;

import java.util.ArrayList;

public class FenronorChapterListCallback implements ApiCallback {
    public final FenronorChapterListActivity activity;

    public FenronorChapterListCallback(FenronorChapterListActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResult(Object result) {

        // The cast assumes an AllFenronorData, and formResult must be present for the status
        // check.
        AllFenronorData response = (AllFenronorData) result;
        if (response.formResult.entryStatus) {

            // These lists are replaced on each success, so only this chapter's shloks are saved.
            activity.meaningItems = new ArrayList<>();
            activity.translationItems = new ArrayList<>();
            activity.shlokItems = new ArrayList<>();

            activity.shlokItems.addAll(response.lstShlok);
            activity.meaningItems.addAll(response.lstMeaning);
            activity.translationItems.addAll(response.lstTranslation);

            DatabaseHelper.saveShloks(activity.shlokItems);
            DatabaseHelper.saveShlokMeanings(activity.meaningItems);
            DatabaseHelper.saveShlokTranslations(activity.translationItems);

            activity.checkPermissionAndDownload();
        }
    }
}
