/*
 * Shows the shlok list for one hard-coded fenronor and chapter, and starts audio playback only
 * after three runtime permissions are granted. onCreateView wires the views and fills the list
 * from DatabaseHelper. Failing that, it either posts a request through ApiRequestTask to
 * ChapterLoadCallback or shows the no-internet state. The adapter is given this fragment for
 * onToggled, which switches between the list and the empty-result views, and for launchPlayer,
 * which opens the player. launchPlayer keeps the intent in a field, so onRequestPermissionsResult,
 * matched on request code 131, can start it once every requested permission comes back granted.
 */
package app.fenronor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

import app.adapter.ShlokAdapter;
import app.database.DatabaseHelper;
import app.listener.ShlokListHost;
import app.listener.Refreshable;
import app.listener.PlayerLauncher;
import app.listener.ToggleListener;
import app.model.AllFenronorData;
import app.model.GetFenronorPrashnottariShlokListRequest;
import app.model.MeaningList;
import app.model.ResultList;
import app.model.TranslationList;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the shlok list for one fixed fenronor and chapter, read from the local database
 * first and fetched from the server only when nothing is stored. It passes itself to the adapter
 * as all four listener callbacks.
 */
public class FenronorPrashnottariFragment extends Fragment implements ToggleListener,Refreshable,PlayerLauncher,ShlokListHost{

    /**
     * The boolean argument is never read; the system recreates the fragment from saved state
     * through the no-argument constructor.
     */
    public FenronorPrashnottariFragment() {
    }

    @SuppressLint("ValidFragment")
    public FenronorPrashnottariFragment(boolean b) {
    }

    /**
     * Set from getActivity() in onCreateView; onRequestPermissionsResult reads its button labels
     * through this field, so it is null until the view has been created.
     */
    public Context context;
    public View rootView;
    public NetworkHelper networkChecker;
    /**
     * Assigned only when the database has no rows for the chapter and the network check passes.
     */
    public ApiRequestTask apiTask;
    /**
     * Replaced rather than refilled whenever the shown list changes; onCreateView builds it twice
     * when stored rows exist.
     */
    public ShlokAdapter shlokaAdapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView shlokaRecyclerView;
    public ImageView infoIcon;

    public TextView noInternetText;
    public TextView noChapterText;
    public ImageView noChapterImage;
    public ImageView noInternetImage;
    public LinearLayout noChapterLayout;
    public LinearLayout searchLayout;
    public EditText searchText;
    public Button cancelSearchButton;

    /**
     * Reassigned to the list DatabaseHelper returns, so the adapter in use is the one built over
     * that returned list when it has rows.
     */
    public ArrayList<ResultList> shlokaList;
    public List<MeaningList> meaningList;
    public List<TranslationList> translationList;

    /**
     * All four callback fields are set to this fragment in onCreateView and passed to ShlokAdapter
     * in the order chapter, fenronor, search, prashnottari.
     */
    public ToggleListener searchCallback;
    public Refreshable chapterCallback;
    public PlayerLauncher fenronorCallback;
    public ShlokListHost prashnottariCallback;
    /**
     * Player intent waiting on the permission result; each launchPlayer call overwrites it, so
     * only the latest request starts after a grant.
     */
    public Intent intent;
    /**
     * All three must be held before the player starts; launchPlayer checks the array entry by
     * entry and passes it whole to requestPermissions.
     */
    public String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_fenronor_prashnottari_new, container, false);
        ((DashboardActivity) getActivity()).restoreView.setVisibility(View.GONE);

        // The hosting activity serves as context for the views, adapters and network check below.
        context = getActivity();
        searchCallback = this;
        chapterCallback = this;
        fenronorCallback = this;
        prashnottariCallback = this;
        networkChecker = new NetworkHelper();
        shlokaList = new ArrayList<>();
        meaningList = new ArrayList<>();
        translationList = new ArrayList<>();
        shlokaList = new ArrayList<>();
        searchLayout = rootView.findViewById(R.id.search_linear_layout);
        searchText = rootView.findViewById(R.id.search_text_data);
        cancelSearchButton = rootView.findViewById(R.id.cancel_search_option);
        infoIcon = rootView.findViewById(R.id.imgInfo);
        noChapterText = rootView.findViewById(R.id.txtNoFenronorChapter);
        noChapterImage = rootView.findViewById(R.id.imgNoFenronorChapter);
        noInternetText = rootView.findViewById(R.id.txtNoInternet);
        noInternetImage = rootView.findViewById(R.id.imgNoInternet);
        noChapterLayout = rootView.findViewById(R.id.no_fenronor_chapter_linear_layout);
        shlokaRecyclerView = rootView.findViewById(R.id.rvShlokaList);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        shlokaRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so updates skip a
        // relayout of the list container.
        shlokaRecyclerView.setHasFixedSize(true);
        shlokaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        shlokaRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // An adapter over the empty list is attached first, so the RecyclerView has one in every
        // branch below, including the offline one where no rows arrive.
        shlokaAdapter = new ShlokAdapter(context,shlokaList,chapterCallback,fenronorCallback,searchCallback,prashnottariCallback);
        shlokaRecyclerView.setAdapter(shlokaAdapter);
        shlokaAdapter.notifyDataSetChanged();

        // Fixed fenronor and chapter ids
         shlokaList = DatabaseHelper.getShloksByFenronorAndChapter("38377ba4-8373-42bc-aaf8-a2f0ff2b81d1","e2437c0d-c49b-45ab-8819-34a27a11941c");
        // Stored rows win. The network branch runs only when the database returns an empty list
        // for this fenronor and chapter.
        if(shlokaList.size() > 0){
            // shlokaList now points at the list the database returned, so a new adapter is built
            // over it and replaces the empty one.
            shlokaAdapter = new ShlokAdapter(context,shlokaList,chapterCallback,fenronorCallback,searchCallback,prashnottariCallback);
            shlokaRecyclerView.setAdapter(shlokaAdapter);
            shlokaAdapter.notifyDataSetChanged();
            // Hides every empty-state view and shows the list and the search bar, the reverse of
            // the offline branch below.
            noInternetImage.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            shlokaRecyclerView.setVisibility(View.VISIBLE);
            noChapterText.setVisibility(View.GONE);
            noChapterLayout.setVisibility(View.GONE);
            noChapterImage.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        }
        else {
        	AppLog.logDebug("Shloka Live");
            // With no stored rows, the request is sent only when NetworkHelper reports a
            // connection; otherwise the no-internet views show.
            if(networkChecker.isNetworkAvailable(context)){
                // Carries the same fixed fenronor and chapter ids as the database lookup above, so
                // both sources describe one chapter.
                GetFenronorPrashnottariShlokListRequest getFenronorPrashnottariShlokListRequest = new GetFenronorPrashnottariShlokListRequest();

                getFenronorPrashnottariShlokListRequest.fenronorId = "38377ba4-8373-42bc-aaf8-a2f0ff2b81d1";
                getFenronorPrashnottariShlokListRequest.chapterGranthid = "e2437c0d-c49b-45ab-8819-34a27a11941c";

                AppLog.logDebug(new StringBuilder("Request : ").append(new Gson().toJson(getFenronorPrashnottariShlokListRequest)).toString());
                // ChapterLoadCallback is constructed with this fragment; the body executed below
                // is the same JSON string logged above.
                ChapterLoadCallback callback = new ChapterLoadCallback(this);
                // The response is parsed as AllFenronorData and handed to ChapterLoadCallback. This
                // method does not update the list from it.
                apiTask = new ApiRequestTask(context, "http://api.fenronor-service.example/api/OfflineApp/GetSlokDetails",callback,"SIMPLE_POST",AllFenronorData.class);
                apiTask.execute(new Gson().toJson(getFenronorPrashnottariShlokListRequest));
            }
            else {
                // Offline with nothing stored: search and the list are hidden, and only the
                // no-internet image and text remain.
                searchLayout.setVisibility(View.GONE);
                noInternetImage.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.VISIBLE);
                noChapterImage.setVisibility(View.GONE);
                noChapterText.setVisibility(View.GONE);
                noChapterLayout.setVisibility(View.GONE);
                shlokaRecyclerView.setVisibility(View.GONE);
            }
        }

        // The info icon and search listeners are attached in every branch, including the offline
        // one where the search bar is hidden; SearchEditorActionListener hides the keyboard on the
        // search action.
        infoIcon.setOnClickListener(new PrashnottariInfoClickListener(this));

        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        cancelSearchButton.setOnClickListener(new SearchClearListener(this));
        searchText.addTextChangedListener(new PrashnottariSearchTextWatcher(this));


        return rootView;
    }

    @Override
    public void refresh() {

    }

    /**
     * ToggleListener callback handed to ShlokAdapter as its search callback. True shows the list,
     * while false hides it and shows the no-chapter image and text; the no-internet views are
     * hidden in both cases.
     */
    @Override
    public void onToggled(boolean hasResults) {
        if(hasResults){
            noInternetImage.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            shlokaRecyclerView.setVisibility(View.VISIBLE);
            noChapterText.setVisibility(View.GONE);
            noChapterImage.setVisibility(View.GONE);
        }
        else {
            noInternetImage.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            noChapterImage.setVisibility(View.VISIBLE);
            noChapterText.setVisibility(View.VISIBLE);
            shlokaRecyclerView.setVisibility(View.GONE);
            // The slide-in runs on every call that reaches the empty-result path.
            AppUtils.slideInFromBottom(noChapterImage);
            AppUtils.slideInFromBottom(noChapterText);
        }
    }

    /**
     * Stores the intent, then starts it at once if every permission is already held. Otherwise it
     * shows the phone-state rationale dialog when one is due, or asks for all three permissions
     * under request code 131.
     */
    @Override
    public void launchPlayer(Context context, Intent intent) {
        this.intent = intent;
        // Set before the permission check, so it applies whether or not the player starts now.
        AppUtils.selectedLanguage = "English";

        // Below API 23, or with a null context, the loop is skipped and granted stays true, so the
        // intent starts directly. The loop stops at the first missing permission: with phone state
        // granted and read storage missing, granted turns false at the second entry.
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }

        if (granted)
            startActivity(intent);
        else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            // Rationale branch: only READ_PHONE_STATE is tested, and the dialog offers the app's
            // system settings page instead of a new request.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(getResources().getString(com.ws.divyabharat.R.string.phone_call_permission_message));
            builder.setCancelable(false);
            // context here is launchPlayer's parameter, which shadows the field.
            builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();
                    // Opens the app's details page in system settings, addressed by a
                    // package-scheme Uri built from the activity's package name.
                    Intent appSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    appSetting.setData(uri);

                    startActivity(appSetting);
                }
            });
            builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            // 131 is the request code that onRequestPermissionsResult checks before it handles the
            // result.
            requestPermissions(permissions, 131);
        }
    }

    /**
     * Counts the granted entries and starts the stored intent only when that count equals the
     * number of permissions in the result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 131) {
            // Example: three permissions asked and two granted gives grantAccess 2 against length
            // 3, so the denial dialogs run instead of the player.
            int grantAccess = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (requestCode == 131 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantAccess++;
                }
            }

            // permissions here is the result's array parameter, which shadows the field.
            if (grantAccess == permissions.length) {
                startActivity(intent);
            } else {
                // Phone-state rationale is checked before storage, so when both apply only the
                // phone message is shown. With no rationale due the denial is final, and the
                // settings dialog shows instead of asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            Intent appSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            appSetting.setData(uri);

                            startActivity(appSetting);
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.storage_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            Intent appSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            appSetting.setData(uri);

                            startActivity(appSetting);
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }

                // After any denial, these shared AppUtils collections are cleared right after the
                // dialog is shown, without waiting for the user's choice.
                AppUtils.highlightedAudioIds.clear();
                AppUtils.playedFlags.clear();
            }
        }
    }
}
