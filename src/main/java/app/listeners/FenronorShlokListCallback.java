/*
 * Handles a shlok list response for the shlok list activity. On success it appends the new shloks
 * to the activity's running list, replaces the meaning and translation lists, and saves all three.
 * It then either installs a fresh adapter over the whole list and shows the list and search views,
 * or shows the empty state. After showing the list it calls loadPendingShloks. A response whose
 * entryStatus is false changes nothing.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import app.adapter.ChapterShlokAdapter;
import app.database.DatabaseHelper;
import app.model.AllFenronorData;
import app.network.ApiCallback;
import app.util.AppLog;
import com.ws.divyabharat.activity.FenronorShlokListActivity;

import java.util.ArrayList;

public class FenronorShlokListCallback implements ApiCallback {
    public final FenronorShlokListActivity activity;

    public FenronorShlokListCallback(FenronorShlokListActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResult(Object result) {
        AllFenronorData response = (AllFenronorData) result;
        if (response.formResult.entryStatus) {

            // meaningItems and translationItems start fresh, while shlokList accumulates across calls.
            activity.meaningItems = new ArrayList<>();
            activity.translationItems = new ArrayList<>();

            activity.shlokList.addAll(response.lstShlok);
            activity.meaningItems.addAll(response.lstMeaning);
            activity.translationItems.addAll(response.lstTranslation);

            // saveShloks gets the whole accumulated list, not just this response, so shloks from
            // earlier calls are saved again.
            DatabaseHelper.saveShloks(activity.shlokList);
            DatabaseHelper.saveShlokMeanings(activity.meaningItems);
            DatabaseHelper.saveShlokTranslations(activity.translationItems);

            // The size check covers the accumulated list, so an empty response after an earlier
            // non-empty one still shows the list rather than the empty state.
            if (activity.shlokList.size() > 0) {
                AppLog.logDebug("Fenronor Chapter List Available.");
                activity.shlokAdapter = new ChapterShlokAdapter(activity.appContext, activity.shlokList, activity.itemListener, activity.adapterListener, activity.clickHandler);
                // This must run before setAdapter, because a RecyclerView adapter throws
                // IllegalStateException if stable ids change once it has registered observers.
                activity.shlokAdapter.setHasStableIds(true);
                activity.shlokRecyclerView.setAdapter(activity.shlokAdapter);
                activity.shlokAdapter.notifyDataSetChanged();

                activity.noInternetImage.setVisibility(View.GONE);
                activity.noInternetText.setVisibility(View.GONE);
                activity.shlokRecyclerView.setVisibility(View.VISIBLE);
                activity.noShlokText.setVisibility(View.GONE);
                activity.noShlokLayout.setVisibility(View.GONE);
                activity.noShlokImage.setVisibility(View.GONE);
                activity.searchLayout.setVisibility(View.VISIBLE);

                activity.loadPendingShloks();
            } else {
                AppLog.logDebug("No Fenronor Chapter List Available.");
                activity.noInternetImage.setVisibility(View.GONE);
                activity.noInternetText.setVisibility(View.GONE);
                activity.noShlokImage.setVisibility(View.VISIBLE);
                activity.noShlokText.setVisibility(View.VISIBLE);
                activity.noShlokLayout.setVisibility(View.VISIBLE);
                activity.shlokRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
