/*
 * Shows a music browser in which a row of root categories, a row of subcategory chips and a
 * vertical audio list are filled from the local database or, page by page, from a web service.
 * onCreateView wires the views and then calls loadCategories, which selects the first root
 * category stored locally or, when none exist, downloads the whole catalogue and hands it to
 * SyncDataTask. The audio for one fixed category id is read from the database in one piece, while
 * any other category is requested from the server through requestAudioPage when online.
 * requestAudioPage shares its pageIndex, canLoadMore, lastPageReached and firstPageLoaded fields
 * with the scroll listener that asks for further pages. A broadcast receiver, registered in
 * onResume and unregistered in onPause, redraws or reloads the list, and
 * onRequestPermissionsResult resumes either the saved player intent or a saved download after a
 * permission grant.
 */
package app.fenronor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.google.gson.Gson;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;
import com.ws.divyabharat.receiver.ConnectivityReceiver;

import app.adapter.SubCategoryAdapter;
import app.adapter.ParentCategoryDialogAdapter;
import app.adapter.ParentCategoryAdapter;
import app.adapter.AudioListAdapter;
import app.database.DatabaseHelper;
import app.listener.PlayerLauncher;
import app.listener.CategorySelectListener;
import app.listener.AudioDownloadListener;
import app.model.AllAudioData;
import app.model.AudioByCategoryResponse;
import app.model.AudioListResult;
import app.model.AudioLyricsStory;
import app.model.ChildListResult;
import app.model.GetMusicRequest;
import app.model.LyricList;
import app.model.ParentListResult;
import app.model.StoryListItem;
import app.network.ApiCallback;
import app.network.ApiRequestTask;
import app.song.Song;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;
import media.common.AudioStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself to its adapters in three roles: as the listener for subcategory
 * choices, as the download listener and as the player launcher, so clicks in the rows come back to
 * the methods below.
 */
public class MusicListFragment extends Fragment implements CategorySelectListener, AudioDownloadListener, PlayerLauncher {
    public View rootView;
    /**
     * Any click on a subcategory chip, and onCategorySelected, dismisses this dialog first if it
     * is not null and is showing.
     */
    public AlertDialog categoryDialog;
    public RecyclerView parentCategoryList,childCategoryList,musicList;
    public LinearLayoutManager musicLayoutManager;
    public LinearLayoutManager parentLayoutManager;
    public LinearLayoutManager childLayoutManager;
    public View divider,secondDivider;
    public ParentCategoryAdapter parentCategoryAdapter;
    public SubCategoryAdapter childCategoryAdapter;
    public ParentCategoryDialogAdapter subCategoryViewAdapter;
    public Context context;
    public ArrayList<ParentListResult> parentCategories;
    public ArrayList<ChildListResult> subCategories;
    public List<AudioListResult> audioList;
    public AudioListAdapter audioAdapter;
    /**
     * Stays empty until loadCategories picks the first root category. refreshData treats empty as
     * nothing chosen. loadCategoryAudio and loadSubcategoryAudio branch on this field, not on
     * their arguments.
     */
    public String selectedCategoryId = "";
    public String selectedCategoryName = "";
    /**
     * Empty means no subcategory is chosen. When chips are drawn, it is matched against both
     * categoryLanguageid and categoryId of each subcategory, so either kind of id highlights a
     * chip.
     */
    public String selectedSubCategoryId = "";
    /**
     * onRequestPermissionsResult hands these, together with downloadPosition, downloadItem and
     * downloadProgressLayout, to startDownload after a grant under request code 125.
     */
    public String downloadUrl = "",downloadFileName = "",languageId ="";
    /**
     * requestAudioPage sends this value as both ids while useDefaultCategory is true, and as the
     * subcategory id for a first page that covers a whole category. When selectedSubCategoryId
     * equals it, renderSubCategories draws every chip with the plain background.
     */
    public String allCategoryId = "00000000-0000-0000-0000-000000000000";
    public ImageView noInternetIcon,noMusicIcon,infoIcon,filterIcon,selectedSubCategoryIcon;
    public TextView noMusicText,noInternetText,selectedSubCategoryText;
    public NetworkHelper networkChecker;
    public String androidId = "";
    public ApiRequestTask apiTask;
    public LinearLayout subCategoryContainer,noMusicLayout,searchLayout;
    public Button cancelSearchButton;
    public EditText searchText;
    /**
     * Stays null until initDownloader runs. startDownload reads its path, so initDownloader has to
     * be called before any download starts.
     */
    public File downloadDirectory = null;
    public AudioLyricsStory downloadItem;
    public FrameLayout downloadProgressLayout;
    /**
     * Index into audioList of the row being downloaded. startDownload writes the new download id
     * back into that row.
     */
    public int downloadPosition = 0;
    /**
     * Set to false by the scroll listener as soon as it asks for a page, so the repeated
     * onScrolled calls made while that request is pending ask for nothing. It becomes true again
     * only in the success branch of the requestAudioPage callback.
     */
    public boolean canLoadMore = true;
    /**
     * Once true, later full pages are appended to the current adapter instead of a new adapter
     * being installed.
     */
    public boolean firstPageLoaded = false;
    public int firstVisiblePosition, visibleItemCount, totalItemCount;
    /**
     * Sent as pageNo. The scroll listener raises it by one before each further page request.
     */
    public int pageIndex = 0;
    /**
     * A response with fewer rows than this marks the last page. For example, 4 rows against a size
     * of 10 sets lastPageReached, and the scroll listener then stops requesting.
     */
    public int pageSize = 10;
    public boolean lastPageReached = false;
    public String unusedTitle;
    /**
     * True after onCategorySelected and false after selectCategory. It decides whether further
     * pages ask for selectedSubCategoryId or allCategoryId, whether refreshData reloads the
     * subcategory or the whole category, and whether an empty result also hides the chip row.
     */
    public boolean subCategoryMode = false;
    /**
     * onCategorySelected sets this to the parent id. A later selectCategory with the same id,
     * compared ignoring case, sets isInitialCategory to true.
     */
    public String initialCategoryId ="";
    public boolean isInitialCategory = false;
    /**
     * Static, so its value is shared by every instance of the fragment. While it is true,
     * requestAudioPage ignores the ids it is given.
     */
    public static boolean useDefaultCategory = true;
    public UpdateReceiver receiver;
    /**
     * Intent saved by launchPlayer so that a grant under request code 126 can start the player
     * afterwards.
     */
    public Intent pendingIntent;
    /**
     * All three must be granted before launchPlayer starts the player; they are requested together
     * with code 126.
     */
    public String[] requiredPermissions = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE ,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested again with code 125 when storage access was denied but Android still asks for a
     * rationale.
     */
    public String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Set to this fragment in onCreateView and passed as the last argument to every
     * AudioListAdapter created here.
     */
    public PlayerLauncher audioItemListener;
    public String pendingCategoryId;
    /**
     * Replaced by the server's full data set when its entryStatus is true, just before
     * SyncDataTask is started with this fragment.
     */
    public AllAudioData audioData = new AllAudioData();


    public MusicListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onPause() {
        super.onPause();

        // receiver is left assigned after it is unregistered, so the next onResume reuses the same
        // object and registers it again.
        if(receiver!=null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // One receiver object is created and reused. It is registered here and unregistered in
        // onPause().
        if(receiver == null){
            AppLog.logDebug("Receiver register");
            receiver = new UpdateReceiver();
        }

        // The played map is reduced to a single entry for the current title, true while the player
        // is playing and false otherwise. Nothing changes if either the map or PlayerService.mediaPlayer is
        // null.
        if(AppUtils.playedFlags!=null) {
            if (PlayerService.mediaPlayer != null) {
                if (PlayerService.mediaPlayer.isPlaying()) {
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                    // audioAdapter already exists here, because onCreateView creates it before the
                    // fragment can resume.
                    audioAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                    audioAdapter.notifyDataSetChanged();
                }
            }
        }
        // The filter is rebuilt on each resume, and both actions are delivered to the same
        // UpdateReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_MUSIC_DATA");
        filter.addAction("UPDATE_DATA");
        getActivity().registerReceiver(receiver, filter);
    }
    /**
     * An inner class, so that it can reach the adapter and refreshData of the fragment that
     * registered it. UPDATE_MUSIC_DATA only redraws the rows, while UPDATE_DATA either consumes
     * the isAudioLoaded flag or reloads data depending on connectivity.
     */
    public class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only these two actions, so getAction has a value here. The
            // comparison ignores case.
            if (intent.getAction().equalsIgnoreCase("UPDATE_MUSIC_DATA")) {
                audioAdapter.notifyDataSetChanged();
            }
            if (intent.getAction().equalsIgnoreCase("UPDATE_DATA")) {

                // A true flag absorbs exactly one UPDATE_DATA broadcast: it is reset, the rows are
                // redrawn and nothing is reloaded. The next such broadcast takes the refresh path.
                if(AppUtils.isAudioLoaded){
                    AppLog.logDebug("Data Not Update.");
                    AppUtils.isAudioLoaded = false;
                    audioAdapter.notifyDataSetChanged();
                }else {
                    // While connectionRefreshOn is false, the first UPDATE_DATA only sets it and skips
                    // the refresh. Later broadcasts refresh data.
                    if(AppUtils.connectionRefreshOn) {
                        // The broadcast has to carry an extras bundle. Without one, getExtras
                        // returns null and this line throws; a bundle without the key yields false
                        // and leads to the offline refresh.
                        boolean isConnected = intent.getExtras().getBoolean("CONNECTION_STATUS");
                        AppLog.logDebug("Connection Status " + isConnected);
                        if (isConnected) { // if internet connection is available.
                            // A connected broadcast refreshes only if ConnectivityReceiver.isConnected also
                            // returns true. A disconnected one always refreshes, from offline
                            // data.
                            if (ConnectivityReceiver.isConnected(getActivity())) {
                                AppLog.logDebug(" Refresh Online Data");
                                refreshData();
                            }

                        } else { // if internet connection is not available.
                            AppLog.logDebug(" Refresh Offline Data");
                            refreshData();
                        }
                    }else{
                        AppUtils.connectionRefreshOn = true;
                    }
                }
            }
        }
    }

    /**
     * Requires parentCategories to exist, which onCreateView ensures before it calls this. For
     * example, three local root categories make the first one the selection and load its chips and
     * audio. With no local roots and no network, nothing is loaded and the views keep their state.
     */
    public final void loadCategories() {
        // The old list object is emptied before the field is pointed at the new database list, so
        // any adapter still holding the old object now sees no rows.
        parentCategories.clear();
        parentCategories = DatabaseHelper.getRootCategories();
        if (parentCategories.size() > 0) {
            parentCategoryAdapter = new ParentCategoryAdapter(context, parentCategories, this);
            parentCategoryList.setAdapter(parentCategoryAdapter);
            parentCategoryAdapter.notifyDataSetChanged();
            // The first root category becomes the selection, and refreshData later reloads around
            // it.
            selectedCategoryId = parentCategories.get(0).categoryId;
            showSubCategories(parentCategories.get(0).categoryId);
        } else {
            if(networkChecker.isNetworkAvailable(context)) {
                //load all music list
                ApiCallback callback = new ApiCallback() {
                    @Override
                    public void onResult(Object result) {

                        // The result is cast without a check, so the request has to be created
                        // with AllAudioData.class, as it is below.
                        AllAudioData data = (AllAudioData) result;
                        if (data.formResult.entryStatus) {
                            audioData = data;

                            // call on sync task
                            new SyncDataTask(MusicListFragment.this).execute();
                        } else {
                            Toast.makeText(context, "No data Found", Toast.LENGTH_LONG).show();
                        }
                    }
                };
                // The request is a plain POST, and its response is parsed into the class given as
                // the last argument.
                apiTask = new ApiRequestTask(context,
                        "http://api.audio-library.example/api/OfflineApp/GetAllAudioData",
                        callback,
                        "SIMPLE_POST",
                        AllAudioData.class);

                // The catalogue request is sent with an empty body.
                apiTask.execute("");

            }
        }
    }

    /**
     * Must run before startDownload. It sets up the PRDownloader library with 30 second read and
     * connect timeouts, ensures a private download directory named after the app_name string, and
     * stores that directory's absolute path in preferences under fileDirectory.
     */
    public final void initDownloader() {

        PRDownloader.initialize(context);

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        PRDownloader.initialize(context, config);

        // Context.getDir returns a directory inside the app's private storage.
        downloadDirectory = context.getDir(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdirs();
        }
        AppLog.logDebug("initDownloader: directory : " + downloadDirectory.getAbsolutePath());
        // The same path that startDownload later joins with the file name to form the stored audio
        // path.
        PrefsManager.getInstance(context).putString2("fileDirectory", downloadDirectory.getAbsolutePath());

    }

    /**
     * Reloads whatever the user is looking at. With a category chosen, the fixed id reloads chips
     * and database audio, other ids reload chips and page one from the server, and subcategory
     * mode reloads only that subcategory. With no category chosen, parentCategories has to hold at
     * least one entry, or get(0) throws.
     */
    public void refreshData(){
        if(!selectedCategoryId.equalsIgnoreCase("")) {

            audioList.clear();
            if(!subCategoryMode) {
                subCategoryMode = false;

                // For the fixed id, useDefaultCategory goes back to true and the chips are rebuilt
                // through showSubCategories.
                if (selectedCategoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                    useDefaultCategory = true;
                    showSubCategories(selectedCategoryId);
                } else {
                    useDefaultCategory = false;
                    showCategory(selectedCategoryId);
                }
            }else {
                // Both calls are the same because loadSubcategoryAudio itself chooses between the
                // database and the server.
                useDefaultCategory = false;
                subCategoryMode = true;
                if (selectedCategoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                    loadSubcategoryAudio(selectedCategoryId, selectedSubCategoryId);
                } else {
                    loadSubcategoryAudio(selectedCategoryId, selectedSubCategoryId);
                }
            }
        }else{
            // With selectedCategoryId empty, loadCategoryAudio takes its server branch, so this
            // asks for page one of the first root's parentId when online.
            loadCategoryAudio(parentCategories.get(0).parentId);
        }
    }

    /**
     * The order of steps matters: views, lists, networkChecker and audioAdapter are all created
     * before loadCategories runs, because loadCategories and the loaders it reaches use every one
     * of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_music_list, container, false);
        context = getActivity();
        //Set Screen Title
        getActivity().setTitle(getResources().getString(R.string.music_list));
        // The fragment itself is stored here and handed to every adapter as the listener that
        // starts the player.
        audioItemListener = this;

        //Get Android ID
        androidId = PrefsManager.getInstance(context).getString("androidId");

        parentCategoryList = rootView.findViewById(R.id.rvParentCat);
        childCategoryList = rootView.findViewById(R.id.rvChildCat);
        musicList = rootView.findViewById(R.id.rvMusicList);
        noMusicText = rootView.findViewById(R.id.txtNoMusic);
        noMusicIcon = rootView.findViewById(R.id.imgNoMusic);
        noInternetText = rootView.findViewById(R.id.txtNoInternet);
        noInternetIcon = rootView.findViewById(R.id.imgNoInternet);
        selectedSubCategoryIcon = rootView.findViewById(R.id.imgSelSubCat);
        selectedSubCategoryText = rootView.findViewById(R.id.txtSelSubCat);
        infoIcon = rootView.findViewById(R.id.imgInfo);
        filterIcon = rootView.findViewById(R.id.imgFilter);
        noMusicLayout = rootView.findViewById(R.id.no_music_list_linear_layout);
        searchLayout = rootView.findViewById(R.id.search_linear_layout);
        searchText = rootView.findViewById(R.id.search_text_data);
        cancelSearchButton = rootView.findViewById(R.id.cancel_search_option);
        divider = rootView.findViewById(R.id.viewDivider);
        secondDivider = rootView.findViewById(R.id.viewDivider1);

        // The chip for the selected subcategory starts hidden, and requestAudioPage keeps hiding
        // it on every response.
        selectedSubCategoryIcon.setVisibility(View.GONE);
        selectedSubCategoryText.setVisibility(View.GONE);

        musicLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        parentLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        childLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        musicList.setLayoutManager(musicLayoutManager);
        parentCategoryList.setLayoutManager(parentLayoutManager);
        childCategoryList.setLayoutManager(childLayoutManager);

        parentCategoryList.setHasFixedSize(true);
        childCategoryList.setHasFixedSize(true);
        musicList.setHasFixedSize(true);

        // These must exist before loadCategories below, which clears parentCategories and reaches
        // requestAudioPage through the loaders.
        parentCategories = new ArrayList<ParentListResult>();
        subCategories = new ArrayList<ChildListResult>();
        audioList = new ArrayList<AudioListResult>();
        networkChecker = new NetworkHelper();
        musicList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom));
        musicList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // When preferences hold no language, a fixed default id is written and then read back, so
        // languageId always holds what is now stored.
        languageId = PrefsManager.getInstance(context).getString("defaultLang");
        if(languageId.equals("")){
            PrefsManager.getInstance(context).putString2("defaultLang", "1a3b9185-7216-46c2-aeca-c7474e4a01de");
            languageId = PrefsManager.getInstance(context).getString("defaultLang");
        }
        // The initial adapter wraps the empty audioList. The loaders later either append to that
        // list or replace both the list and the adapter.
        audioAdapter = new AudioListAdapter(context,audioList,this, this, audioItemListener);
        musicList.setAdapter(audioAdapter);

        searchText.setOnEditorActionListener(new HideKeyboardOnEnterListener(this));

        cancelSearchButton.setOnClickListener(new MusicListClearSearchClickListener(this));

        searchText.addTextChangedListener(new SearchResultsWatcher(this));

        infoIcon.setOnClickListener(new SangeethInfoClickListener(this));

        filterIcon.setOnClickListener(new ParentCategoryClickListener(this));

        // Runs last, once every view, list and adapter it needs is in place.
        loadCategories();

        // Pagination controller
        RecyclerView.OnScrollListener paginationListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if(networkChecker.isNetworkAvailable(MusicListFragment.this.getActivity())) {
                    if (dy > 0) {
                        visibleItemCount = musicLayoutManager.getChildCount();

                        totalItemCount = musicLayoutManager.getItemCount();
                        firstVisiblePosition = musicLayoutManager.findFirstVisibleItemPosition();
                        if (canLoadMore && firstVisiblePosition + visibleItemCount >= totalItemCount) {
                            // pageIndex still advances after the last page. In that case no
                            // request is sent and canLoadMore stays false, so further scrolling
                            // asks for nothing.
                            canLoadMore = false;
                            pageIndex = pageIndex + 1;

                            // do not initiate next page if it is last page
                            if (!lastPageReached) {
                                // This id's list comes from the local database in one piece, so it
                                // is never paged from the server. Outside subcategory mode the
                                // pages ask for all subcategories, as the first page did.
                                if (!selectedCategoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                                    requestAudioPage(false, selectedCategoryId, subCategoryMode ? selectedSubCategoryId : allCategoryId);
                                }


                            }

                        }
                    }
                }
            }
        };
        // The RecyclerView creates its list of scroll listeners when the first one is added.
        musicList.addOnScrollListener(paginationListener);

        // The view is inflated without attaching it, and the fragment manager attaches it to its
        // container.
        return rootView;
    }


    /**
     * Rebuilds the horizontal chip list for categoryId but loads the audio of the first root
     * category, whatever categoryId is. It requires parentCategories to hold at least one entry.
     */
    public void showSubCategories(String categoryId) {

        // The old list is emptied before the field is replaced, so the previous adapter's rows
        // vanish as well.
        subCategories.clear();
        subCategories = DatabaseHelper.getCategories(categoryId);

        //categories list
        childCategoryAdapter = new SubCategoryAdapter(context,subCategories, this,-1);
        childCategoryList.setAdapter(childCategoryAdapter);
        childCategoryAdapter.notifyDataSetChanged();
        loadCategoryAudio(parentCategories.get(0).categoryId);

    }
    /**
     * Same chip rebuild as showSubCategories, except that the audio loaded is that of categoryId
     * itself.
     */
    public void showCategory(String categoryId) {

        subCategories.clear();
        subCategories = DatabaseHelper.getCategories(categoryId);

        //categories list
        childCategoryAdapter = new SubCategoryAdapter(context,subCategories, this,-1);
        childCategoryList.setAdapter(childCategoryAdapter);
        childCategoryAdapter.notifyDataSetChanged();

        loadCategoryAudio(categoryId);

    }

    /**
     * Draws the subcategories of categoryId as chip rows in subCategoryContainer, which must
     * already be set. A name longer than 10 characters gets a row to itself. A shorter name shares
     * a row with the next name if that one has at most 9 characters. For example, Bhajan, Aarti
     * and a 16-character name make two rows: Bhajan with Aarti, then the long name alone. A name
     * of exactly 10 characters opens a shared row but is never placed second.
     */
    public final void renderSubCategories(String categoryId){
        subCategoryContainer.removeAllViews();
        subCategories.clear();
        subCategories = DatabaseHelper.getCategories(categoryId);
        if(subCategories.size()>0){
            for(int i=0; i<subCategories.size(); i++){
                if(subCategories.get(i).categoryName.length()>10){
                    final View singleSubcategoryView = getLayoutInflater().inflate(R.layout.adapter_subcategory, subCategoryContainer, false);
                    TextView txtCategory = singleSubcategoryView.findViewById(R.id.txtCategory);
                    txtCategory.setText(subCategories.get(i).categoryName);

                    // Text is white in every case; only the background changes. allCategoryId or
                    // an empty selection gives the plain background, and a match on
                    // categoryLanguageid or categoryId gives the filled one.
                    if(selectedSubCategoryId.equalsIgnoreCase(allCategoryId)){
                        txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        txtCategory.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));
                    }
                    else if (!selectedSubCategoryId.equalsIgnoreCase("")) {
                        if (selectedSubCategoryId.equalsIgnoreCase(subCategories.get(i).categoryLanguageid) || selectedSubCategoryId.equalsIgnoreCase(subCategories.get(i).categoryId)) {
                            txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
                            txtCategory.setBackground(this.context.getResources().getDrawable(R.drawable.bg_filled_curved_square_sub));

                        } else {
                            txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
                            txtCategory.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));
                        }
                    }else {
                        txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        txtCategory.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));
                    }
                    // adding view to linear layout
                    subCategoryContainer.addView(singleSubcategoryView);
                    // The index is captured for the click handler, which reads subCategories when
                    // clicked and so uses whichever list the field holds at that time.
                    final int index = i;
                    txtCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (categoryDialog != null) {
                                if (categoryDialog.isShowing()) {
                                    categoryDialog.dismiss();
                                }
                            }
                            // Children of the fixed parent id report their categoryLanguageid as
                            // the selected id, and all others report their categoryId.
                            // loadSubcategoryAudio then uses that value as the language for the
                            // database lookup.
                            if (subCategories.get(index).parentId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                                onCategorySelected(subCategories.get(index).parentId, subCategories.get(index).categoryName, subCategories.get(index).categoryLanguageid);
                            } else {
                                onCategorySelected(subCategories.get(index).parentId, subCategories.get(index).categoryName, subCategories.get(index).categoryId);
                            }
                        }
                    });
                }else{
                    View multipleView = getLayoutInflater().inflate(R.layout.adapter_subcategory_multiple,subCategoryContainer,false);
                    TextView txtCategory = multipleView.findViewById(R.id.txtCategory);
                    TextView txtCategory_2 = multipleView.findViewById(R.id.txtCategory_2);
                    txtCategory.setText(subCategories.get(i).categoryName);

                    if(selectedSubCategoryId.equalsIgnoreCase(allCategoryId)){
                        txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        txtCategory.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));
                    }
                    else if (!selectedSubCategoryId.equalsIgnoreCase("")) {
                        if (selectedSubCategoryId.equalsIgnoreCase(subCategories.get(i).categoryLanguageid) || selectedSubCategoryId.equalsIgnoreCase(subCategories.get(i).categoryId)) {
                            txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
                            txtCategory.setBackground(this.context.getResources().getDrawable(R.drawable.bg_filled_curved_square_sub));

                        } else {
                            txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
                            txtCategory.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));
                        }
                    }else {
                        txtCategory.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        txtCategory.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));
                    }

                    final int index = i;
                    txtCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (categoryDialog != null) {
                                if (categoryDialog.isShowing()) {
                                    categoryDialog.dismiss();
                                }
                            }
                            if (subCategories.get(index).parentId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                                onCategorySelected(subCategories.get(index).parentId, subCategories.get(index).categoryName, subCategories.get(index).categoryLanguageid);
                            } else {
                                onCategorySelected(subCategories.get(index).parentId, subCategories.get(index).categoryName, subCategories.get(index).categoryId);
                            }
                        }
                    });

                    // the next short name shares this row; it is only consumed when it fits
                    final int nextIndex = i + 1;
                    // Checks that a next subcategory exists before it is read, so the last item in
                    // the list never pairs.
                    if(nextIndex <= subCategories.size()-1) {
                        if (subCategories.get(nextIndex).categoryName.length() <= 9) {
                            txtCategory_2.setVisibility(View.VISIBLE);
                            txtCategory_2.setText(subCategories.get(nextIndex).categoryName);

                            if(selectedSubCategoryId.equalsIgnoreCase(allCategoryId)){
                                txtCategory_2.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                txtCategory_2.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));

                            }else if(!selectedSubCategoryId.equalsIgnoreCase("")) {
                                if (selectedSubCategoryId.equalsIgnoreCase(subCategories.get(nextIndex).categoryLanguageid) || selectedSubCategoryId.equalsIgnoreCase(subCategories.get(nextIndex).categoryId)){
                                    txtCategory_2.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                    txtCategory_2.setBackground(this.context.getResources().getDrawable(R.drawable.bg_filled_curved_square_sub));
                                }else {
                                    txtCategory_2.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                    txtCategory_2.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));
                                }
                            }else {
                                txtCategory_2.setTextColor(context.getResources().getColor(R.color.colorWhite));
                                txtCategory_2.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white_curved_square));
                            }

                            txtCategory_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (categoryDialog != null) {
                                        if (categoryDialog.isShowing()) {
                                            categoryDialog.dismiss();
                                        }
                                    }
                                    if (subCategories.get(nextIndex).parentId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                                        onCategorySelected(subCategories.get(nextIndex).parentId, subCategories.get(nextIndex).categoryName, subCategories.get(nextIndex).categoryLanguageid);
                                    } else {
                                        onCategorySelected(subCategories.get(nextIndex).parentId, subCategories.get(nextIndex).categoryName, subCategories.get(nextIndex).categoryId);
                                    }
                                }
                            });
                            // Moving i onto the paired index makes the loop's own increment skip
                            // it, so a paired name is not drawn a second time.
                            i = nextIndex;

                        } else {
                            txtCategory_2.setVisibility(View.GONE);
                        }
                    }else{
                        txtCategory_2.setVisibility(View.GONE);
                    }

                    // adding view to linear layout
                    subCategoryContainer.addView(multipleView);

                }
            }
        }

    }

    /**
     * Leaves subcategory mode, clears the chosen subcategory and redraws the chips for id. No
     * audio is loaded here.
     */
    public void selectCategory(String id, String name) {
        subCategoryMode = false;
        selectedSubCategoryId = "";
        if (initialCategoryId.equalsIgnoreCase(id)) {
            isInitialCategory = true;
        } else {
            isInitialCategory = false;
        }
        selectedCategoryId = id;
        // render sub-categories
        renderSubCategories(selectedCategoryId);
    }

    @SuppressLint("ValidFragment")
    public MusicListFragment(boolean isFromHom) {
    }

    /**
     * The branch is chosen by selectedCategoryId, not by categoryId. The fixed id reads the rows
     * from the database and installs a fresh adapter, or shows the no-music view if there are
     * none. Any other id asks the server for page one when online, or hides the list and shows the
     * no-internet view when offline.
     */
    public final void loadCategoryAudio(String categoryId) {
        audioList.clear();
        if (selectedCategoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
            AppLog.logDebug("Popular Category");
            // The field now points at the database list, and the new adapter created below is
            // built on that list.
            audioList = DatabaseHelper.getMusicByCategory(categoryId);
            if (audioList.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
                // Clearing the search text on each database load keeps a leftover query from
                // applying to the new rows.
                searchText.setText("");
                audioAdapter = new AudioListAdapter(context, audioList, this, this, audioItemListener);
                musicList.setAdapter(audioAdapter);
                musicList.setHasFixedSize(true);
                audioAdapter.notifyDataSetChanged();

                musicList.setVisibility(View.VISIBLE);
                noInternetIcon.setVisibility(View.GONE);
                noInternetText.setVisibility(View.GONE);
                noMusicText.setVisibility(View.GONE);
                noMusicIcon.setVisibility(View.GONE);
                noMusicLayout.setVisibility(View.GONE);
            } else {
                musicList.setVisibility(View.GONE);
                noMusicText.setVisibility(View.VISIBLE);
                noMusicIcon.setVisibility(View.VISIBLE);
                noMusicLayout.setVisibility(View.VISIBLE);
            }
        } else {
            AppLog.logDebug("Other Category");
            if (networkChecker.isNetworkAvailable(getActivity())) {
                searchLayout.setVisibility(View.VISIBLE);
                // get audio from server
                requestAudioPage(true, categoryId, allCategoryId);

                musicList.setVisibility(View.VISIBLE);
                noInternetIcon.setVisibility(View.GONE);
                noInternetText.setVisibility(View.GONE);
            } else {
                searchLayout.setVisibility(View.GONE);
                musicList.setVisibility(View.GONE);
                noMusicText.setVisibility(View.GONE);
                noMusicIcon.setVisibility(View.GONE);
                noMusicLayout.setVisibility(View.GONE);
                noInternetIcon.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.VISIBLE);
                // The no-internet icon and text slide in from the bottom instead of appearing at
                // once.
                AppUtils.slideInFromBottom(noInternetIcon);
                AppUtils.slideInFromBottom(noInternetText);
            }
        }
    }

    /**
     * Works like loadCategoryAudio, but for the fixed category the database is filtered by both
     * ids, with subcategoryId given as the language. When that lookup finds nothing, the search
     * bar is hidden as well, which loadCategoryAudio does not do.
     */
    public final void loadSubcategoryAudio(String categoryId, String subcategoryId) {
        audioList.clear();
        if (selectedCategoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
            AppLog.logDebug("Popular Subcategory");
            audioList = DatabaseHelper.getMusicByCategoryAndLanguage(categoryId, subcategoryId);
            if (audioList.size() > 0) {
                searchLayout.setVisibility(View.VISIBLE);
                searchText.setText("");
                audioAdapter = new AudioListAdapter(context, audioList, this, this, audioItemListener);
                musicList.setAdapter(audioAdapter);
                audioAdapter.notifyDataSetChanged();
                musicList.setHasFixedSize(true);
                musicList.setVisibility(View.VISIBLE);
                noInternetIcon.setVisibility(View.GONE);
                noInternetText.setVisibility(View.GONE);
                noMusicText.setVisibility(View.GONE);
                noMusicIcon.setVisibility(View.GONE);
                noMusicLayout.setVisibility(View.GONE);
            } else {
                // The search bar is hidden together with the empty list, so it cannot filter rows
                // that do not exist.
                searchLayout.setVisibility(View.GONE);
                musicList.setVisibility(View.GONE);
                noMusicText.setVisibility(View.VISIBLE);
                noMusicIcon.setVisibility(View.VISIBLE);
                noMusicLayout.setVisibility(View.VISIBLE);
            }
        } else {
            AppLog.logDebug("Other Subcategory");
            if (networkChecker.isNetworkAvailable(getActivity())) {
                searchLayout.setVisibility(View.VISIBLE);
                // get audio from server
                requestAudioPage(true, categoryId, subcategoryId);

                musicList.setVisibility(View.VISIBLE);
                noInternetIcon.setVisibility(View.GONE);
                noInternetText.setVisibility(View.GONE);
            } else {
                searchLayout.setVisibility(View.GONE);
                musicList.setVisibility(View.GONE);
                noMusicText.setVisibility(View.GONE);
                noMusicIcon.setVisibility(View.GONE);
                noMusicLayout.setVisibility(View.GONE);
                noInternetIcon.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.VISIBLE);
                AppUtils.slideInFromBottom(noInternetIcon);
                AppUtils.slideInFromBottom(noInternetText);
            }
        }
    }

    /**
     * Sends one paged request and adds its rows to audioList in the callback. On a first page the
     * list is emptied before the request, so pageStart becomes 1; after 20 rows, a further page
     * gets pageStart 21. While useDefaultCategory is true, both ids sent are allCategoryId,
     * whatever is passed in.
     */
    public final void requestAudioPage(final boolean isFirstPage, String categoryId, String subcategoryId) {
        // The rows are cleared and redrawn before the request, so the previous category's rows
        // vanish at once rather than when the answer arrives.
        if (isFirstPage) {
            audioList.clear();
            audioAdapter.notifyDataSetChanged();
        }
        GetMusicRequest param = new GetMusicRequest();
        if(useDefaultCategory){
            param.categoryId = allCategoryId;
            param.subcategoryId = allCategoryId;
        }else{
            param.categoryId = categoryId;
            param.subcategoryId = subcategoryId;
        }
        param.pageNo = pageIndex;
        param.pageSize = pageSize;
        // pageStart is counted from 1 and is derived from the rows already loaded, not from
        // pageIndex.
        param.pageStart = audioList.size() + 1;
        param.deviceId = androidId;
        AppLog.logDebug("getAllAudioList: request : "+new Gson().toJson(param));

        ApiCallback callback = new ApiCallback() {
            @Override
            public void onResult(Object result) {
                AudioByCategoryResponse response = (AudioByCategoryResponse) result;
                // The subcategory chip list is hidden on every response, and the divider and audio
                // list are shown. Later branches hide the list again if nothing was loaded.
                childCategoryList.setVisibility(View.GONE);
                musicList.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.VISIBLE);

                // errorMessage must not be null here. Success needs an empty error text and at
                // least one row.
                if (response.errorMessage.length() == 0 && response.listResult.size() > 0) {
                    // For example, with a page size of 10, a reply of 4 rows is appended and marks
                    // the last page, while a reply of 10 rows leaves further paging open.
                    if (response.listResult.size() < pageSize) {
                        // Last page
                        // do not request for next page
                        lastPageReached = true;
                        audioList.addAll(response.listResult);
                        audioAdapter.notifyDataSetChanged();
                    } else {
                        // The first full page installs a fresh adapter over audioList, and later
                        // full pages only append and redraw.
                        if (!firstPageLoaded) {
                            lastPageReached = false;
                            audioList.addAll(response.listResult);
                            audioAdapter = new AudioListAdapter(context, audioList, MusicListFragment.this, MusicListFragment.this, audioItemListener);
                            musicList.setAdapter(audioAdapter);
                            audioAdapter.notifyDataSetChanged();
                            firstPageLoaded = true;

                        } else {
                            lastPageReached = false;
                            audioList.addAll(response.listResult);
                            audioAdapter.notifyDataSetChanged();
                        }
                    }

                    if (audioList.size() == 0) {
                        noMusicText.setVisibility(View.VISIBLE);
                        noMusicIcon.setVisibility(View.VISIBLE);
                        noMusicLayout.setVisibility(View.VISIBLE);
                        selectedSubCategoryIcon.setVisibility(View.GONE);
                        selectedSubCategoryText.setVisibility(View.GONE);
                        musicList.setVisibility(View.GONE);
                        if (!subCategoryMode) {
                            childCategoryList.setVisibility(View.GONE);
                            secondDivider.setVisibility(View.GONE);
                        }
                    } else {
                        selectedSubCategoryIcon.setVisibility(View.GONE);
                        selectedSubCategoryText.setVisibility(View.GONE);
                        noMusicText.setVisibility(View.GONE);
                        noMusicIcon.setVisibility(View.GONE);
                        noMusicLayout.setVisibility(View.GONE);
                    }
                    // canLoadMore is restored only on this success path.
                    canLoadMore = true;
                } else {
                    // An error text or an empty reply shows the no-music view. canLoadMore is not
                    // restored here, so if a scroll had set it to false, no further page is
                    // requested.
                    noMusicText.setVisibility(View.VISIBLE);
                    noMusicIcon.setVisibility(View.VISIBLE);
                    noMusicLayout.setVisibility(View.VISIBLE);

                    //select sub category
                    selectedSubCategoryIcon.setVisibility(View.GONE);
                    selectedSubCategoryText.setVisibility(View.GONE);
                    musicList.setVisibility(View.GONE);
                    if (!subCategoryMode) {
                        childCategoryList.setVisibility(View.GONE);
                        secondDivider.setVisibility(View.GONE);
                    }
                }
            }
        };
        apiTask = new ApiRequestTask(context,
                "http://api.audio-library.example/api/AudioMaster/GetAudioMasterByCategoryWithPaging",
                callback,
                "SIMPLE_POST",
                AudioByCategoryResponse.class);

        apiTask.execute(new Gson().toJson(param));

    }

    /**
     * Called by the chip handlers with the parent id, the name and the chosen id. It stores all
     * three as the current selection, turns on subcategory mode, turns off useDefaultCategory and
     * loads the subcategory's audio. For example, a chip under the fixed parent passes its
     * categoryLanguageid, which loadSubcategoryAudio uses for a database lookup by language.
     */
    public void onCategorySelected(String parentId, String categoryName, String categoryId) {
        // Remembered so that a later selectCategory with the same id marks isInitialCategory.
        initialCategoryId = parentId;
        if (categoryDialog != null) {
            if (categoryDialog.isShowing()) {
                categoryDialog.dismiss();
            }
        }
        selectedCategoryId = parentId;
        selectedCategoryName = categoryName;
        selectedSubCategoryId = categoryId;
        useDefaultCategory = false;
        subCategoryMode = true;
        if (parentId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e"))
            loadSubcategoryAudio(parentId, categoryId);
        else
            loadSubcategoryAudio(parentId, categoryId);
    }

    @Override
    public void launchPlayer(Context context, Intent intent) {
        // The intent is saved before the check so that a grant in onRequestPermissionsResult can
        // start the same player screen.
        this.pendingIntent = intent;
        if(hasPermissions(context, requiredPermissions)){
            startActivity(intent);
        }else{
            // The context field holds the activity, set in onCreateView, so the cast holds. A
            // rationale for phone state is checked before one for storage, and at most one dialog
            // is shown.
            if(ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, Manifest.permission.READ_PHONE_STATE)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                builder.setCancelable(false);
                builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Opens the system settings page for this app, located by its package
                        // name, where the user can grant the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        MusicListFragment.this.startActivity(intent);
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }else if(ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, Manifest.permission.READ_EXTERNAL_STORAGE)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.storage_permission_message));
                builder.setCancelable(false);
                builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        MusicListFragment.this.startActivity(intent);
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }else{
                // Code 126 is the one onRequestPermissionsResult answers by starting pendingIntent
                // once everything is granted.
                requestPermissions(requiredPermissions,126);
            }

            // After any missing permission, the highlighted and played markers are cleared and the
            // rows redrawn, so no row appears to be playing.
            AppUtils.highlightedAudioIds.clear();
            AppUtils.playedFlags.clear();
            audioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false at the first permission that is not granted. Below API 23, or with a null
     * context or array, nothing is checked and true is returned. For example, storage granted but
     * phone state denied gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grants are counted and compared with the number requested. For example, 2 granted out of
        // 3 falls through to the denial path. If both arrays are empty, the two counts match at
        // zero and the grant path runs.
        if(requestCode == 125){
            int permissionCount = 0;
            for(int i=0; i<grantResults.length; i++){
                if(requestCode == 125){
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        permissionCount++;
                    }
                }
            }
            // If any permission is denied while a rationale is still due, only
            // WRITE_EXTERNAL_STORAGE is requested again, still with code 125; otherwise the denial
            // is final.
            if(permissionCount == permissions.length){
                // The download resumes with the arguments saved in the fields, after
                // initDownloader has prepared the library and directory it needs.
                if(networkChecker.isNetworkAvailable(getActivity())) {
                    initDownloader();
                    startDownload(downloadUrl,downloadFileName,downloadPosition,downloadItem,downloadProgressLayout);
                }
                else
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
            else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // request the storage permission again
                requestPermissions(storagePermissions, 125);
            }
        }else if(requestCode == 126){
            int permissionCount = 0;
            for(int i=0; i<grantResults.length; i++){
                if(requestCode == 126){
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        permissionCount++;
                    }
                }
            }
            // A denial shows the rationale for phone state first, then storage. If neither
            // rationale applies, the denial is final and the storage settings dialog shows.
            if(permissionCount == permissions.length){
                // Starts the player intent that launchPlayer saved before it asked for
                // permissions.
                context.startActivity(pendingIntent);
            }
            else {
                if(ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.context, Manifest.permission.READ_PHONE_STATE)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            MusicListFragment.this.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.storage_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            MusicListFragment.this.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                // Clears the same marker sets as launchPlayer, but does not redraw the list here.
                AppUtils.highlightedAudioIds.clear();
                AppUtils.playedFlags.clear();
            }
        }
    }

    /**
     * Starts a PRDownloader download of downloadUrl into downloadDirectory under downloadFileName,
     * then records the returned id in preferences and on the row at downloadPosition. On
     * completion the file's row, stories and lyrics are saved locally when the audio is new, and
     * the song joins a running download queue. On error the list is only redrawn. In both cases
     * the progress layout becomes clickable again.
     */
    @SuppressLint("StaticFieldLeak")
    public final void startDownload(String downloadUrl,String downloadFileName,int downloadPosition,AudioLyricsStory audioLyricsStory,FrameLayout downloadProgressLayout) {
        // downloadDirectory must already be set by initDownloader, because its path is read here.
        int downloadId = PRDownloader.download(downloadUrl, downloadDirectory.getPath(), downloadFileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Download started or resumed

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        AppLog.logDebug("onPause: ");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        AppLog.logDebug("onCancel: ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                    }
                })
                .start(new OnDownloadListener() {

                    @Override
                    public void onDownloadComplete() {
                        // Download Completed.
                        // Add this item to db
                        // get file path and name
                        // replace with file path.
                        String newPath = downloadDirectory.getPath()+"/"+downloadFileName;
                        AppLog.logDebug("onDownloadComplete : Path " + newPath);

                        audioAdapter.notifyDataSetChanged();
                        // Makes the item's progress area respond to taps again once the download
                        // has ended.
                        downloadProgressLayout.setClickable(true);
                        // Any exception in the database or queue work is printed instead of being
                        // thrown, and the list has already been redrawn by then.
                        try {
                            AppLog.logDebug("Audio Data Status :" + DatabaseHelper.audioExists(audioLyricsStory.audioList.get(0).audioId));
                            // The downloaded audio is stored only if no row keyed by audioId
                            // exists yet. A repeated download of the same item still refreshes the
                            // list but inserts nothing.
                            if (!DatabaseHelper.audioExists(audioLyricsStory.audioList.get(0).audioId)) {
                                // The local file path is stored as the download path, so the saved
                                // row points at the downloaded file.
                                audioLyricsStory.audioList.get(0).downloadAudioPath = newPath;
                                DatabaseHelper.insertAudio(audioLyricsStory.audioList.get(0));
                                // Stories and lyrics are saved only when their lists are not
                                // empty. A null list throws and is caught below.
                                List<StoryListItem> storyList = audioLyricsStory.storyList;
                                if(storyList.size()>0)
                                    DatabaseHelper.saveAudioStories(storyList);

                                List<LyricList> lyricsList = audioLyricsStory.lyricsList;
                                if(lyricsList.size()>0)
                                    DatabaseHelper.saveAudioLyrics(lyricsList);
                                // The new file joins the player queue only when a playlist is
                                // active, the player exists and the queue type is DOWNLOAD_LIST.
                                if (AppUtils.isMusicPlayList) {
                                    if (PlayerService.mediaPlayer != null) {
                                        if (AppUtils.currentQueueType.equalsIgnoreCase("DOWNLOAD_LIST")) {
                                            // The row is read back from the database so that the
                                            // Song uses the stored local path instead of the
                                            // remote address.
                                            AudioLyricsStory storedAudio = DatabaseHelper.getAudioById(audioLyricsStory.audioList.get(0).audioId);
                                            Song song = new Song();
                                            song.audioId = storedAudio.audioList.get(0).audioId;
                                            song.title = storedAudio.audioList.get(0).audioName;
                                            // The duration is measured from the downloaded file
                                            // itself.
                                            song.duration = AudioStore.getDuration(storedAudio.audioList.get(0).downloadAudioPath);
                                            // The audio name fills both the title and the artist,
                                            // and the image URL is left empty.
                                            song.artist = storedAudio.audioList.get(0).audioName;
                                            song.url = storedAudio.audioList.get(0).downloadAudioPath;
                                            song.categoryId = storedAudio.audioList.get(0).categoryId;
                                            song.subCategoryId = storedAudio.audioList.get(0).subcategoryId;
                                            song.imageUrl = "";
                                            PlayerService.addSong(MusicListFragment.this.context, song);
                                        }

                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // refresh list.
                        AppLog.logDebug("onError: error : "+error);
                        audioAdapter.notifyDataSetChanged();
                        downloadProgressLayout.setClickable(true);
                    }
                });
        // downloadPosition must be a valid index into audioList when this runs, because the log
        // line and the preference key both read that row's filesFilename.
        AppLog.logDebug("downloadAudioFile: download Id : " + downloadId + " ::: " + audioList.get(downloadPosition).filesFilename);
        // The preference key is the file name and its value is the download id, so the id can
        // later be looked up by file name.
        PrefsManager.getInstance(context).putInt2(audioList.get(downloadPosition).filesFilename,downloadId);
        audioList.get(downloadPosition).downloadId = downloadId;
    }
}
