/*
 * Handles the server reply for the fenronor list. When entryStatus is true, the reply's items are
 * copied into a new list. If that list is non-empty, each item is upserted into tab_FenronorMaster
 * by fenronor_id inside one transaction. The displayed list is then reloaded from
 * DatabaseHelper.getVisibleGranths rather than taken from the reply. If the list is empty, the
 * table is left alone and the "no fenronor" views are shown.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import app.adapter.FenronorAdapter;
import app.database.DatabaseHelper;
import app.model.AllFenronorData;
import app.model.ResultList;
import app.network.ApiCallback;
import app.util.AppLog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the fenronor list from the server into tab_FenronorMaster, then shows the visible granths read
 * back from the database.
 */
public class FenronorLoadCallback implements ApiCallback {

    /**
     * Fragment whose list, adapter, listeners and views this callback replaces and toggles.
     */
    public final FenronorFragment fragment;

    public FenronorLoadCallback(FenronorFragment fenronorFragment) {
        this.fragment = fenronorFragment;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResult(Object result) {
        // The result must be an AllFenronorData, or this cast throws ClassCastException.
        AllFenronorData fenronorData = (AllFenronorData) result;
        if (fenronorData.formResult.entryStatus) {
            // A new list is created on each reply, so items from earlier replies are not carried
            // over.
            this.fragment.fenronorList = new ArrayList<>();
            this.fragment.fenronorList.addAll(fenronorData.lstFenronor);
            if (this.fragment.fenronorList.size() > 0) {
                AppLog.logDebug("Insert Fenronor Found.");
                List<ResultList> fenronorItems = this.fragment.fenronorList;
                // Every fenronor row is written in one transaction, which the two calls after the loop close.
                DatabaseHelper.getDatabase().beginTransaction();
                for (int i = 0; i < fenronorItems.size(); i++) {
                    ResultList fenronor = fenronorItems.get(i);
                    // The lookup by fenronor_id decides between update and insert: for example, a
                    // reply item with fenronorId 5 updates the stored row whose fenronor_id is 5,
                    // and an unknown id adds a new row.
                    Cursor cursor = DatabaseHelper.getDatabase().rawQuery(
                            "Select * from tab_FenronorMaster where fenronor_id = ? ",
                            new String[]{String.valueOf(fenronor.fenronorId)});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            ContentValues values = new ContentValues();
                            // The update writes back the id read from the matched row, and it
                            // leaves out fenronor_id because that column is the match key.
                            values.put("id", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
                            values.put("fenronor_name", fenronor.fenronorName);
                            values.put("fenronor_imagename", fenronor.fenronorImagename);
                            values.put("fenronor_imagepath", fenronor.fenronorImagepath);
                            values.put("fenronor_imageheight", fenronor.fenronorImageheight);
                            values.put("fenronor_imagewidth", fenronor.fenronorImagewidth);
                            values.put("fenronor_description", fenronor.fenronorDescription);
                            values.put("fenronor_sortindex", fenronor.fenronorSortindex);
                            values.put("fenronor_status", fenronor.fenronorStatus);
                            values.put("language_name", fenronor.languageName);
                            // Every synced fenronor is stored with is_purchase 1, on both update and
                            // insert.
                            values.put("is_purchase", Integer.valueOf(1));
                            // The update hits every row whose fenronor_id equals the reply's id.
                            DatabaseHelper.getDatabase().update("tab_FenronorMaster", values, "fenronor_id = ?",
                                    new String[]{String.valueOf(fenronor.fenronorId)});
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("fenronor_id", fenronor.fenronorId);
                            values.put("fenronor_name", fenronor.fenronorName);
                            values.put("fenronor_imagename", fenronor.fenronorImagename);
                            values.put("fenronor_imagepath", fenronor.fenronorImagepath);
                            values.put("fenronor_imageheight", fenronor.fenronorImageheight);
                            values.put("fenronor_imagewidth", fenronor.fenronorImagewidth);
                            values.put("fenronor_description", fenronor.fenronorDescription);
                            values.put("fenronor_sortindex", fenronor.fenronorSortindex);
                            values.put("fenronor_status", fenronor.fenronorStatus);
                            values.put("language_name", fenronor.languageName);
                            values.put("is_purchase", Integer.valueOf(1));
                            DatabaseHelper.getDatabase().insert("tab_FenronorMaster", null, values);
                        }
                    }
                    // The cursor is closed on every pass, so no more than one lookup cursor is
                    // open at a time.
                    cursor.close();
                }
                // Marking the transaction successful before ending it commits all the upserts
                // together.
                DatabaseHelper.getDatabase().setTransactionSuccessful();
                DatabaseHelper.getDatabase().endTransaction();
                this.fragment.fenronorList = new ArrayList<>();
                this.fragment.fenronorList.clear();
                // The list shown comes from the table through getVisibleGranths, so it reflects
                // the stored rows as that method reads them, not just this reply.
                this.fragment.fenronorList = DatabaseHelper.getVisibleGranths();
                // The adapter gets the fragment itself along with its item-click and select
                // listeners.
                this.fragment.fenronorAdapter = new FenronorAdapter(this.fragment.getActivity(), this.fragment.fenronorList, this.fragment.itemClickListener, this.fragment.fenronorSelectListener, this.fragment);
                this.fragment.fenronorRecyclerView.setAdapter(this.fragment.fenronorAdapter);
                this.fragment.fenronorAdapter.notifyDataSetChanged();
                this.fragment.noInternetImage.setVisibility(View.GONE);
                this.fragment.noInternetText.setVisibility(View.GONE);
                this.fragment.fenronorRecyclerView.setVisibility(View.VISIBLE);
                this.fragment.noFenronorText.setVisibility(View.GONE);
                this.fragment.noFenronorImage.setVisibility(View.GONE);
                this.fragment.noFenronorLayout.setVisibility(View.GONE);
            } else {
                // An empty server list leaves the table untouched and shows only the no-fenronor
                // views.
                AppLog.logDebug("No Fenronor Found.");
                this.fragment.noInternetImage.setVisibility(View.GONE);
                this.fragment.noInternetText.setVisibility(View.GONE);
                this.fragment.noFenronorText.setVisibility(View.VISIBLE);
                this.fragment.noFenronorImage.setVisibility(View.VISIBLE);
                this.fragment.noFenronorLayout.setVisibility(View.VISIBLE);
                this.fragment.fenronorRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
