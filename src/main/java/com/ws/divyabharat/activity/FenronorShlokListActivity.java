/*
 * Shows the shloks of one chapter of one fenronor, taken from the local database, and falls back
 * to a network request when the database has none. When the chapter is not yet fully downloaded,
 * it offers to fetch the free shloks that still lack audio. downloadNextShlok then works through
 * pendingShloks one entry at a time, using shlokIndex as the cursor, and that state is shared with
 * the download listener objects. A mini player bar stays in step with PlayerService through
 * broadcast receivers, which are registered in onResume and unregistered in onPause. Permission
 * checks come before both player launch and downloads, and their outcome comes back through
 * onRequestPermissionsResult.
 */
package com.ws.divyabharat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import app.listeners.FenronorFreeDownloadDoneListener;
import app.listeners.FenronorShlokDownloadListener;
import app.listeners.FenronorShlokSearchClearListener;
import app.listeners.FenronorShlokDownloadProgressListener;
import app.listeners.FenronorShlokDownloadCancelListener;
import app.listeners.FenronorShlokDownloadPauseListener;
import app.listeners.FenronorShlokDownloadStartListener;
import app.listeners.FenronorShlokSearchWatcher;
import app.listeners.FenronorShlokListCallback;
import app.listeners.FenronorShlokSearchListener;
import app.listeners.FenronorPaidDownloadDeclineListener;
import app.listeners.FenronorPaidDownloadAcceptListener;
import app.listeners.FenronorFreeDownloadDeclineListener;
import app.listeners.FenronorFreeDownloadAcceptListener;
import app.listeners.FenronorPermissionDeclineListener;
import app.listeners.AppSettingsOpenListener;
import app.listeners.FenronorPaidDownloadDoneListener;
import app.adapter.ShlokDiffCallback;
import app.adapter.ChapterShlokAdapter;
import app.listener.ShlokListHost;
import app.listener.ToggleListener;
import app.listener.PlayerLauncher;
import app.listener.Refreshable;
import app.model.MeaningList;
import app.model.TranslationList;
import app.model.ResultList;
import app.model.GetFenronorPrashnottariShlokListRequest;
import app.model.AllFenronorData;
import app.util.PrefsManager;
import app.util.AppUtils;
import app.util.AppLog;
import app.util.NetworkHelper;
import app.database.DatabaseHelper;
import app.network.ApiRequestTask;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;
import com.ws.divyabharat.receiver.ConnectivityReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import media.common.AudioStore;

/**
 * The activity passes itself as every listener role it implements: refresh, player launch, list
 * toggle and list host. Each one is stored in its own field so the adapter and the helper listener
 * classes can call back into it.
 */
public class FenronorShlokListActivity extends AppCompatActivity implements Refreshable, PlayerLauncher,
        ConnectivityReceiver.ConnectivityListener, ToggleListener, ShlokListHost {

    /**
     * Request code for the storage request made in requestStoragePermission.
     * onRequestPermissionsResult matches it and, if every permission is granted, starts the
     * download loop.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 127;
    /**
     * Request code for the requiredPermissions request made by launchPlayer. When every permission
     * is granted, onRequestPermissionsResult starts the saved pendingIntent.
     */
    private static final int REQUEST_REQUIRED_PERMISSIONS = 126;
    /**
     * The four ids and names below are read from the launching intent only when it carries a
     * chapter_id extra. Otherwise they stay null.
     */
    public String fenronorId;
    public String fenronorName;
    public String chapterId;
    public String chapterName;
    public NetworkHelper connectionChecker;
    /**
     * Created only when the local database has no shloks for this chapter and the network is
     * available.
     */
    public ApiRequestTask slokDetailsTask;
    public ConnectivityReceiver connectivityReceiver;
    /**
     * The receivers are created lazily in onResume, reused across resumes, and unregistered in
     * onPause.
     */
    public PlaybackReceiver playbackReceiver;
    public MiniPlayerReceiver miniPlayerReceiver;
    public Context appContext;
    /**
     * itemListener, adapterListener, clickHandler and eventHandler are all set to this activity in
     * onCreate.
     */
    public Refreshable itemListener;
    public AdView adView;
    public PlayerLauncher adapterListener;
    public ToggleListener clickHandler;
    public ShlokListHost eventHandler;
    /**
     * launchPlayer checks these as a group, so a single missing permission blocks the launch. When
     * explaining a denial, READ_PHONE_STATE is considered before READ_EXTERNAL_STORAGE.
     */
    public String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The only permission checked and requested by requestStoragePermission before downloads
     * start.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public RecyclerView shlokRecyclerView;
    public ChapterShlokAdapter shlokAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Starts empty so the first adapter has a list to bind, then onCreate and onResume replace it
     * with the rows read from the database.
     */
    public ArrayList<ResultList> shlokList;
    /**
     * Free shloks of this chapter that still need audio, filled by loadPendingShloks and consumed
     * in order by downloadNextShlok.
     */
    public ArrayList<ResultList> pendingShloks;
    public List<MeaningList> meaningItems;
    public TextView noShlokText, noInternetText, titleText, subtitleText, meaningText;
    public ImageView noShlokImage, noInternetImage;
    public LinearLayout noShlokLayout;
    /**
     * The player intent saved by launchPlayer, so it can still be started once the permission
     * result arrives.
     */
    public Intent pendingIntent;
    public LinearLayout toolbarLayout;
    public LinearLayout musicLayout;
    public LinearLayout musicDataLayout;
    public ImageView musicStatusIcon, musicCancelIcon, musicNextIcon;
    public ImageView drawerIcon, shareIcon, musicPreviousIcon;
    public Toolbar toolbar;
    public TextView musicTitle;
    public LinearLayout searchLayout;
    public EditText searchEditText;
    public Button cancelSearchButton;
    public List<TranslationList> translationItems;
    /**
     * Private app directory named after the app name string. downloadNextShlok sets it and also
     * saves its path in preferences.
     */
    public File downloadDirectory;
    /**
     * Index into pendingShloks of the entry downloadNextShlok handles next. It is set back to 0
     * once every entry has been handled.
     */
    public int shlokIndex = 0;
    /**
     * Non-cancelable dialog built in onCreate. It is shown while downloads run and dismissed when
     * the loop ends or the network is lost.
     */
    public Dialog progressDialog;


    /**
     * For Put List Toggle Method
     */
    @Override
    public void onToggled(boolean on) {
        // true shows the list and hides every placeholder. false hides the list and shows the
        // empty-list placeholder.
        if (on) {
            noInternetImage.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            shlokRecyclerView.setVisibility(View.VISIBLE);
            noShlokText.setVisibility(View.GONE);
            noShlokImage.setVisibility(View.GONE);
            noShlokLayout.setVisibility(View.GONE);

        } else {
            noInternetImage.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            noShlokImage.setVisibility(View.VISIBLE);
            noShlokText.setVisibility(View.VISIBLE);
            noShlokLayout.setVisibility(View.VISIBLE);
            shlokRecyclerView.setVisibility(View.GONE);
            // Slides the placeholder image and text in from the bottom each time the list becomes
            // empty.
            AppUtils.slideInFromBottom(noShlokImage);
            AppUtils.slideInFromBottom(noShlokText);
        }
    }


    /**
     * Connection Check Method
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        AppLog.logDebug("Connection Status :" + isConnected);
        // Reacts only to a lost connection. If the current audio path has no file on disk, the
        // player state is reset and the mini player bar is hidden, because that audio was not
        // playing from a local file.
        if (!isConnected) {
            File file = new File(AppUtils.currentAudioPath);
            if (!file.exists()) {
                musicLayout.setVisibility(View.GONE);
                AppUtils.resetPlayerState(this);
            }
        }
    }

    /**
     * Refresh Data Method
     */
    @Override
    public void refresh() {
        // Nothing is reloaded here. The only effect is an error dialog when the network is
        // unavailable.
        if (!connectionChecker.isNetworkAvailable(this)) {
            connectionChecker.showInternetErrorDialog(this);
        }
    }

    /**
     * Suppresses the lint warning that getColumnIndex may return -1. Every column read below is
     * assumed to exist in tab_FenronorChapterShlok.
     */
    @SuppressLint("Range")
    public void loadPendingShloks() {
        // Nothing happens when the chapter row is missing or when chapterDownloadStatus already
        // marks the chapter as downloaded.
        ResultList slokChapter = DatabaseHelper.getChapter(fenronorId, chapterId);
        if (slokChapter != null) {
            if (!slokChapter.chapterDownloadStatus) {
                ArrayList<ResultList> shloks = new ArrayList<>();
                // Selects the free shloks of this fenronor and chapter that are not yet
                // downloaded. Both ids are bound as query arguments rather than joined into the
                // SQL.
                String query = "SELECT  * FROM tab_FenronorChapterShlok where shlok_granthid = ?"
                        + " and shlok_chapterid = ? and is_shlok_downloaded = 0 and shlok_isfree = 1 ";
                Cursor cursor = DatabaseHelper.getDatabase().rawQuery(query,
                        new String[]{String.valueOf(fenronorId), String.valueOf(chapterId)});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Rows with an empty shlok_filepath are skipped. Because the query only
                        // returns rows with is_shlok_downloaded = 0, isDownloaded is false for
                        // every row that is kept.
                        if (!cursor.getString(cursor.getColumnIndex("shlok_filepath")).equalsIgnoreCase("")) {
                            boolean isDownloaded = cursor.getInt(cursor.getColumnIndex("is_shlok_downloaded")) == 1;
                            ResultList shlok = new ResultList();
                            shlok.id = cursor.getInt(cursor.getColumnIndex("id"));
                            shlok.shlokId = cursor.getString(cursor.getColumnIndex("shlok_id"));
                            shlok.shlokGranthid = cursor.getString(cursor.getColumnIndex("shlok_granthid"));
                            shlok.shlokChapterid = cursor.getString(cursor.getColumnIndex("shlok_chapterid"));
                            shlok.shlokSingerid = cursor.getString(cursor.getColumnIndex("shlok_singerid"));
                            shlok.shlokLanguageid = cursor.getString(cursor.getColumnIndex("shlok_languageid"));
                            shlok.shlokName = cursor.getString(cursor.getColumnIndex("shlok_name"));
                            shlok.shlokDescription = cursor.getString(cursor.getColumnIndex("shlok_description"));
                            shlok.shlokFilenameoriginal = cursor.getString(cursor.getColumnIndex("shlok_filenameoriginal"));
                            shlok.shlokFilename = cursor.getString(cursor.getColumnIndex("shlok_filename"));
                            shlok.shlokFilepath = cursor.getString(cursor.getColumnIndex("shlok_filepath"));
                            shlok.shlokDownloadFilePath = cursor.getString(cursor.getColumnIndex("shlok_downloadpath"));
                            shlok.fenronorName = cursor.getString(cursor.getColumnIndex("fenronor_name"));
                            shlok.chapterName = cursor.getString(cursor.getColumnIndex("chapter_name"));
                            shlok.languageName = cursor.getString(cursor.getColumnIndex("language_name"));
                            shlok.singerName = cursor.getString(cursor.getColumnIndex("singer_name"));
                            shlok.shlokFilesize = cursor.getInt(cursor.getColumnIndex("shlok_filesize"));
                            shlok.shlokFileduration = cursor.getString(cursor.getColumnIndex("shlok_fileduration"));
                            shlok.shlokStatus = cursor.getInt(cursor.getColumnIndex("shlok_status"));
                            shlok.shlokIsfree = cursor.getInt(cursor.getColumnIndex("shlok_isfree"));
                            shlok.shlokIsFavourite = cursor.getInt(cursor.getColumnIndex("shlok_isfavourite"));
                            shlok.shlokSortindex = cursor.getInt(cursor.getColumnIndex("shlok_sortindex"));
                            shlok.isShlokDownloaded = isDownloaded;
                            shloks.add(shlok);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // Replaces the list built in onCreate, so downloadNextShlok works on this fresh
                // query result.
                pendingShloks = shloks;

                // The prompt appears only when there is something to fetch and the network is up.
                // Offline, the screen just shows the list with no dialog.
                if (pendingShloks != null && pendingShloks.size() > 0) {
                    if (connectionChecker.isNetworkAvailable(FenronorShlokListActivity.this)) {
                        // A purchased fenronor gets the whole-chapter download message and a free
                        // one gets the free-shlok message. Both dialogs are non-cancelable, so the
                        // user must pick yes or cancel, and each choice goes to its own listener
                        // class.
                        if (DatabaseHelper.getFenronorById(fenronorId).isPurchase) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                            alertBuilder
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage("Please download to listen and read this chapter. This may take 2-3 minutes.")
                                    .setCancelable(false)
                                    .setPositiveButton(appContext.getResources().getString(R.string.yes), new FenronorPaidDownloadAcceptListener(this))
                                    .setNegativeButton(appContext.getResources().getString(R.string.cancel), new FenronorPaidDownloadDeclineListener(this));
                            alertBuilder.show();
                        } else {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                            alertBuilder
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage("If you want to listen lyrics of free shloka than please download.")
                                    .setCancelable(false)
                                    .setPositiveButton(appContext.getResources().getString(R.string.yes), new FenronorFreeDownloadAcceptListener(this))
                                    .setNegativeButton(appContext.getResources().getString(R.string.cancel), new FenronorFreeDownloadDeclineListener(this));
                            alertBuilder.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles pendingShloks at shlokIndex. An entry that already has audio, or has no remote path,
     * is marked downloaded and saved, and the method recurses to the next entry. Otherwise it
     * starts one download and returns, and the request entry is handed to
     * FenronorShlokDownloadListener. For example, with three entries where the first has a stored
     * path, the second an empty filepath and the third a URL, recursion moves shlokIndex from 0 to
     * 2 and a download starts for the third.
     */
    public final void downloadNextShlok() {
        if (connectionChecker.isNetworkAvailable(FenronorShlokListActivity.this)) {
            if (shlokIndex < pendingShloks.size()) {
                AppLog.logDebug("Update Shlok Audio");

                // Reads the current database row for this shlokId, since that row may hold a
                // download path that the in-memory entry from the query lacks.
                ResultList pendingShlok = DatabaseHelper.getShlok(pendingShloks.get(shlokIndex).shlokId);

                if (pendingShlok != null) {
                    // The stored download path is reused only when both records name the same
                    // original file. If the names differ, for example a.mp3 against b.mp3, the
                    // path is cleared so the new file is fetched.
                    if (pendingShloks.get(shlokIndex).shlokFilenameoriginal.equalsIgnoreCase(pendingShlok.shlokFilenameoriginal)) {
                        pendingShloks.get(shlokIndex).shlokDownloadFilePath = pendingShlok.shlokDownloadFilePath;
                    } else {
                        pendingShloks.get(shlokIndex).shlokDownloadFilePath = "";
                    }
                }

                // A non-empty download path means the audio is already on disk. The entry is
                // marked free and downloaded, saved, and the loop moves on without any network
                // transfer.
                if (pendingShloks.get(shlokIndex).shlokDownloadFilePath != null && !pendingShloks.get(shlokIndex).shlokDownloadFilePath.equalsIgnoreCase("")) {
                    pendingShloks.get(shlokIndex).shlokIsfree = 1;
                    pendingShloks.get(shlokIndex).isShlokDownloaded = true;
                    DatabaseHelper.updateShlok(pendingShloks.get(shlokIndex));
                    shlokIndex += 1;
                    downloadNextShlok();
                } else {
                    // A null or empty remote path leaves nothing to fetch. The entry is still
                    // marked downloaded so the loop does not stop on it.
                    if (pendingShloks.get(shlokIndex).shlokFilepath != null) {
                        if (!pendingShloks.get(shlokIndex).shlokFilepath.equalsIgnoreCase("")) {
                            // The downloader is initialised with defaults and then again with a
                            // configuration using 30 second read and connect timeouts.
                            PRDownloader.initialize(this);
                            PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                                    .setReadTimeout(30_000)
                                    .setConnectTimeout(30_000)
                                    .build();
                            PRDownloader.initialize(this, config);

                            // getDir returns, and creates if needed, a private directory under the
                            // app's data folder. MODE_PRIVATE keeps it out of reach of other apps.
                            downloadDirectory = getDir(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);

                            if (!downloadDirectory.exists()) {
                                downloadDirectory.mkdirs();
                            }

                            AppLog.logDebug("initDownloader: directory : " + downloadDirectory.getAbsolutePath());
                            // Saves the directory path under the key fileDirectory so other code
                            // can find the downloaded files.
                            PrefsManager.getInstance(this).putString2("fileDirectory", downloadDirectory.getAbsolutePath());

                            ResultList request = pendingShloks.get(shlokIndex);

                            // The local file name is the text after the last slash of the URL, so
                            // a/b/c.mp3 is saved as c.mp3. With no slash, lastIndexOf gives -1 and
                            // the whole path becomes the name.
                            int downloadId = PRDownloader.download(request.shlokFilepath, downloadDirectory.getPath(), request.shlokFilepath.substring(request.shlokFilepath.lastIndexOf('/') + 1, request.shlokFilepath.length()))
                                    .build().setOnStartOrResumeListener(new FenronorShlokDownloadStartListener(this)).setOnPauseListener(new FenronorShlokDownloadPauseListener(this)).setOnCancelListener(new FenronorShlokDownloadCancelListener(this)).setOnProgressListener(new FenronorShlokDownloadProgressListener(this))
                                    .start(new FenronorShlokDownloadListener(this, request));

                            // The download id is only logged. It is not stored anywhere in this
                            // class.
                            AppLog.logDebug("downloadAudioFile: download Id : " + downloadId);
                        } else {
                            pendingShloks.get(shlokIndex).shlokIsfree = 1;
                            pendingShloks.get(shlokIndex).isShlokDownloaded = true;
                            DatabaseHelper.updateShlok(pendingShloks.get(shlokIndex));
                            shlokIndex += 1;
                            downloadNextShlok();
                        }
                    } else {
                        pendingShloks.get(shlokIndex).shlokIsfree = 1;
                        pendingShloks.get(shlokIndex).isShlokDownloaded = true;
                        DatabaseHelper.updateShlok(pendingShloks.get(shlokIndex));
                        shlokIndex += 1;
                        downloadNextShlok();
                    }
                }
            } else {
                // Every entry has been handled, so the index goes back to 0 and the progress
                // dialog is closed before the completion dialog opens.
                shlokIndex = 0;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Chooses the completion message with the same purchase test as loadPendingShloks.
                // The done listeners receive the activity.
                if (DatabaseHelper.getFenronorById(fenronorId).isPurchase) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                    alertBuilder
                            .setTitle(getResources().getString(R.string.app_name))
                            .setMessage(getResources().getString(R.string.download_complete))
                            .setCancelable(false)
                            .setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text), new FenronorPaidDownloadDoneListener(this));
                    alertBuilder.show();
                } else {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                    alertBuilder
                            .setTitle(getResources().getString(R.string.app_name))
                            .setMessage(getResources().getString(R.string.free_download_complete))
                            .setCancelable(false)
                            .setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text), new FenronorFreeDownloadDoneListener(this));
                    alertBuilder.show();
                }
            }
        } else {
            // When the network is lost, the loop stops without changing shlokIndex, so a later
            // call resumes with the same entry.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            connectionChecker.showInternetErrorDialog(FenronorShlokListActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fenronor_shlok_list);

        // Without a chapter_id extra, all four ids stay null.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("chapter_id")) {
            fenronorId = getIntent().getExtras().getString("fenronor_id");
            fenronorName = getIntent().getExtras().getString("fenronor_name");
            chapterId = getIntent().getExtras().getString("chapter_id");
            chapterName = getIntent().getExtras().getString("chapter_name");
        }
        appContext = this;

        clickHandler = this;
        eventHandler = this;

        toolbar = findViewById(R.id.toolbar_share);
        drawerIcon = toolbar.findViewById(R.id.imgDrawer);
        drawerIcon.setVisibility(View.GONE);

        shareIcon = toolbar.findViewById(R.id.imgShare);
        // The share icon is given the remove drawable but is hidden straight away.
        shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove));
        shareIcon.setVisibility(View.GONE);

        titleText = toolbar.findViewById(R.id.txtTitle);
        // Replaces each run of two or more whitespace characters with a single space and trims the
        // ends, so "Gita   Saar " becomes "Gita Saar".
        fenronorName = fenronorName.replaceAll("\\s{2,}", " ").trim();
        titleText.setText(fenronorName);

        subtitleText = toolbar.findViewById(R.id.txtSubTitle);
        subtitleText.setText(chapterName);
        subtitleText.setVisibility(View.VISIBLE);

        meaningText = toolbar.findViewById(R.id.txtMeaning);
        meaningText.setVisibility(View.GONE);

        toolbarLayout = toolbar.findViewById(R.id.toolbar_linear_layout);
        toolbarLayout.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shlokList = new ArrayList<>();

        pendingShloks = new ArrayList<>();

        connectionChecker = new NetworkHelper();

        searchLayout = findViewById(R.id.search_linear_layout);
        searchEditText = findViewById(R.id.search_text_data);
        cancelSearchButton = findViewById(R.id.cancel_search_option);

        itemListener = this;
        adapterListener = this;

        // Cleared on entry, so onResume reloads the list only after the flag has been set to true
        // again.
        AppUtils.shlokFavouriteChanged = false;

        musicLayout = findViewById(R.id.music_layout);
        musicDataLayout = findViewById(R.id.music_data_layout);
        musicStatusIcon = findViewById(R.id.music_status_icon);
        musicCancelIcon = findViewById(R.id.music_cancel_icon);
        musicNextIcon = findViewById(R.id.music_next);
        musicTitle = findViewById(R.id.music_title);
        musicPreviousIcon = findViewById(R.id.music_previous);


        noShlokLayout = findViewById(R.id.no_shlok_list_linear_layout);
        shlokRecyclerView = findViewById(R.id.rvFenronorShlokList);
        noShlokText = findViewById(R.id.txtNoFenronorShlok);
        noShlokImage = findViewById(R.id.imgNoFenronorShlok);
        noInternetText = findViewById(R.id.txtNoInternet);
        noInternetImage = findViewById(R.id.imgNoInternet);

        // A single progress dialog is built here without a title, and the download flow reuses it.
        progressDialog = new Dialog(FenronorShlokListActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.cusom_dialog_layout);
        progressDialog.setCancelable(false);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        shlokRecyclerView.setLayoutManager(layoutManager);
        // The rows do not change the RecyclerView's own size. Change animations are turned off, so
        // notifyDataSetChanged calls from the player broadcasts do not cross-fade rows.
        shlokRecyclerView.setHasFixedSize(true);

        shlokRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) shlokRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        shlokRecyclerView.addItemDecoration(new DividerItemDecoration(FenronorShlokListActivity.this, DividerItemDecoration.VERTICAL));
        // The adapter is first bound to the empty list, so the RecyclerView has an adapter before
        // any data is loaded.
        shlokAdapter = new ChapterShlokAdapter(appContext, shlokList, itemListener, adapterListener, clickHandler);
        shlokAdapter.setHasStableIds(true);
        shlokRecyclerView.setAdapter(shlokAdapter);
        shlokAdapter.notifyDataSetChanged();

        shlokList = DatabaseHelper.getShloksByFenronorAndChapter(fenronorId, chapterId);

        // When local data exists, a new adapter is built on the loaded list, the list is shown,
        // and loadPendingShloks may then offer downloads.
        if (shlokList.size() > 0) {
            shlokAdapter = new ChapterShlokAdapter(this, shlokList, itemListener, adapterListener, clickHandler);
            shlokRecyclerView.setAdapter(shlokAdapter);
            shlokAdapter.notifyDataSetChanged();

            noInternetImage.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            shlokRecyclerView.setVisibility(View.VISIBLE);
            noShlokText.setVisibility(View.GONE);
            noShlokImage.setVisibility(View.GONE);
            noShlokLayout.setVisibility(View.GONE);

            loadPendingShloks();
        } else {
            // With no local rows, the shlok list is requested from the server as a JSON POST body
            // built from the fenronor and chapter ids. The response goes to
            // FenronorShlokListCallback and is parsed as AllFenronorData.
            if (connectionChecker.isNetworkAvailable(appContext)) {
                GetFenronorPrashnottariShlokListRequest slokListRequest = new GetFenronorPrashnottariShlokListRequest();
                slokListRequest.fenronorId = fenronorId;
                slokListRequest.chapterGranthid = chapterId;
                AppLog.logDebug("Request : " + new Gson().toJson(slokListRequest));
                FenronorShlokListCallback fenronorShlokListCallback = new FenronorShlokListCallback(this);
                slokDetailsTask = new ApiRequestTask(appContext, "http://api.shlokapp.example/api/OfflineApp/GetSlokDetails", fenronorShlokListCallback, "SIMPLE_POST", AllFenronorData.class);
                slokDetailsTask.execute(new String[]{new Gson().toJson(slokListRequest)});
            } else {
                // Offline with no local data, only the no-internet placeholder is shown.
                noInternetImage.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.VISIBLE);
                noShlokImage.setVisibility(View.GONE);
                noShlokText.setVisibility(View.GONE);
                noShlokLayout.setVisibility(View.GONE);
                shlokRecyclerView.setVisibility(View.GONE);
            }
        }

        // The search bar is shown only for the one fenronor whose id equals this constant and is
        // hidden for all others.
        if ("38377ba4-8373-42bc-aaf8-a2f0ff2b81d1".equalsIgnoreCase(fenronorId)) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }

        // The search field has three listeners: the keyboard action, a text watcher, and a clear
        // button.
        searchEditText.setOnEditorActionListener(new FenronorShlokSearchListener(this));

        cancelSearchButton.setOnClickListener(new FenronorShlokSearchClearListener(this));

        searchEditText.addTextChangedListener(new FenronorShlokSearchWatcher(this));

        adView = findViewById(R.id.adView);

        // The banner ad is loaded and shown unless the preference flag under AppUtils.addLoadKey
        // is true, in which case the ad view stays hidden.
        if (!PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey)) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button finishes the activity, and the result of the superclass handler is
        // still returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pauses the ad and unregisters each receiver registered in onResume, so the next resume
        // can register them again.
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        AppLog.logDebug("Unregister Receiver");
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
        if (miniPlayerReceiver != null)
            unregisterReceiver(miniPlayerReceiver);
        if (playbackReceiver != null)
            unregisterReceiver(playbackReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Counts granted results. A full grant needs every requested permission granted. If the
        // interaction is cancelled, grantResults is empty, so the count stays 0 and the denial
        // branch runs.
        int permissionGrantedSize = 0;
        switch (requestCode) {
            case REQUEST_REQUIRED_PERMISSIONS: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (requestCode == REQUEST_REQUIRED_PERMISSIONS && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionGrantedSize++;
                    }
                }
                // For example, with three permissions requested and two granted, 2 is not 3, so
                // the player is not started and a rationale dialog may appear.
                if (permissionGrantedSize == permissions.length) {
                    startActivity(pendingIntent);
                } else {
                    // The phone permission is checked first, then storage. If neither is flagged
                    // for a rationale, which is the case after "don't ask again", no dialog is
                    // shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                        alertBuilder
                                .setTitle(getResources().getString(R.string.app_name))
                                .setMessage(getResources().getString(R.string.phone_call_permission_message))
                                .setCancelable(false)
                                .setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.cancel();
                                                // Opens this app's page in the system settings so
                                                // the user can grant the permission by hand.
                                                Intent callApplication = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                callApplication.setData(Uri.fromParts("package", getPackageName(), null));
                                                startActivity(callApplication);
                                            }
                                        }).setNegativeButton(appContext.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alertBuilder.show();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                        alertBuilder
                                .setTitle(getResources().getString(R.string.app_name))
                                .setMessage(getResources().getString(R.string.storage_permission_message))
                                .setCancelable(false)
                                .setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.cancel();
                                                Intent callApplication = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                callApplication.setData(Uri.fromParts("package", getPackageName(), null));
                                                startActivity(callApplication);
                                            }
                                        }).setNegativeButton(appContext.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alertBuilder.show();
                    }
                    // The player did not start, so the highlighted and played markers are cleared.
                    AppUtils.highlightedAudioIds.clear();
                    AppUtils.playedFlags.clear();
                }
            }
            break;
            // Storage request from requestStoragePermission. On a full grant the progress dialog
            // opens and the download loop starts at the current shlokIndex.
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionGrantedSize++;
                    }
                }
                if (permissionGrantedSize == permissions.length) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    downloadNextShlok();
                } else {
                    // Storage was refused, so the dialog explains why it is needed and offers the
                    // settings page.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                    alertBuilder
                            .setTitle(getResources().getString(R.string.app_name))
                            .setMessage(getResources().getString(R.string.storage_permission_message))
                            .setCancelable(false)
                            .setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.cancel();
                                            Intent callApplication = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            callApplication.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(callApplication);
                                        }
                                    }).setNegativeButton(appContext.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alertBuilder.show();
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        AppLog.logDebug("On Resume()");
        // ConnectivityReceiver.listener is a static field, so this activity is the one that
        // receives connectivity callbacks after it resumes.
        ConnectivityReceiver.listener = this;
        if (connectivityReceiver == null)
            connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);

        if (miniPlayerReceiver == null)
            miniPlayerReceiver = new MiniPlayerReceiver();
        IntentFilter intentPlayerFilter = new IntentFilter("update_mini_player");
        // RECEIVER_NOT_EXPORTED restricts this receiver to broadcasts sent from inside the app.
        registerReceiver(miniPlayerReceiver, intentPlayerFilter, Context.RECEIVER_NOT_EXPORTED);

        if (playbackReceiver == null)
            playbackReceiver = new PlaybackReceiver();
        // Every action that PlaybackReceiver may receive. onReceive acts on the GUI update, next,
        // previous, complete, pause and play actions.
        IntentFilter playbackFilter = new IntentFilter();
        playbackFilter.addAction("GUI_UPDATE_ACTION");
        playbackFilter.addAction("PLAYLIST_AUDIO_ID");
        playbackFilter.addAction("NEXT_ACTION");
        playbackFilter.addAction("PREVIOUS_ACTION");
        playbackFilter.addAction("PLAY_ACTION");
        playbackFilter.addAction("PAUSE_ACTION");
        playbackFilter.addAction("LOADED_ACTION");
        playbackFilter.addAction("LOADING_ACTION");
        playbackFilter.addAction("DELETE_ACTION");
        playbackFilter.addAction("COMPLETE_ACTION");
        registerReceiver(playbackReceiver, playbackFilter, Context.RECEIVER_NOT_EXPORTED);

        // The mini player bar is shown only while PlayerService holds a media player.
        if (PlayerService.mediaPlayer != null) {
            if (musicLayout != null) {
                musicLayout.setVisibility(View.VISIBLE);

                if (!AppUtils.currentAudioName.equalsIgnoreCase("")) {
                    musicTitle.setText(AppUtils.currentAudioName);
                }

                // Next is shown only for a music playlist with more than one song. Previous is
                // shown only for the fenronor player type with more than one song.
                if (AppUtils.isMusicPlayList && AudioStore.currentPlaylist.songs.size() > 1) {
                    musicNextIcon.setVisibility(View.VISIBLE);
                } else {
                    musicNextIcon.setVisibility(View.GONE);
                }
                if (AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.fenronorPlayerKey) && AudioStore.currentPlaylist.songs.size() > 1) {
                    musicPreviousIcon.setVisibility(View.VISIBLE);
                } else {
                    musicPreviousIcon.setVisibility(View.GONE);
                }

                // playedFlags is reduced to a single entry for the current audio id, set true when
                // playing and false otherwise, and the status icon is matched to that state.
                if (PlayerService.mediaPlayer.isPlaying()) {
                    if (AppUtils.playedFlags != null) {
                        AppUtils.playedFlags.clear();
                        AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                    }
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                } else {
                    if (AppUtils.playedFlags != null) {
                        AppUtils.playedFlags.clear();
                        AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                    }
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                }

                // Tapping the bar opens the full player. The music player type opens
                // PlayerActivity: in local-file mode when the file exists, in URL mode when
                // online, and otherwise an error dialog appears. Any other type opens
                // AdhyayPlayerActivity with the current shlok, fenronor and chapter ids.
                musicDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.musicPlayerKey)) {
                            if (AppUtils.highlightedAudioIds == null) {
                                AppUtils.highlightedAudioIds = new ArrayList<>();
                            }
                            AppUtils.highlightedAudioIds.clear();
                            AppUtils.highlightedAudioIds.add(AppUtils.currentAudioId);
                            AppUtils.isAudioLoaded = true;
                            File file = new File(AppUtils.currentAudioPath);
                            // Check if file exist in offline.
                            if (file.exists()) {
                                Intent intent = new Intent(appContext, PlayerActivity.class);
                                intent.putExtra("langId", "");
                                intent.putExtra("audioId", AppUtils.currentAudioId);
                                intent.putExtra("audioName", AppUtils.currentAudioName);
                                intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                intent.putExtra("audioPlayStatus", AppUtils.filePathKey);
                                intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                                // The playlist id is added only for local playback from a playlist
                                // whose id is not -1.
                                if (AppUtils.currentQueueType.equalsIgnoreCase("PLAY_LIST")) {
                                    if (AppUtils.currentPlaylistId != -1) {
                                        intent.putExtra("play_list_id", AppUtils.currentPlaylistId);
                                    }
                                }
                                startActivity(intent);
                            } else if (connectionChecker.isNetworkAvailable(appContext)) {
                                Intent intent = new Intent(appContext, PlayerActivity.class);
                                intent.putExtra("langId", "");
                                intent.putExtra("audioId", AppUtils.currentAudioId);
                                intent.putExtra("audioName", AppUtils.currentAudioName);
                                intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                intent.putExtra("audioPlayStatus", AppUtils.urlKey);
                                intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                                startActivity(intent);
                            } else {
                                connectionChecker.showInternetErrorDialog(appContext);
                            }
                        } else {
                            if (AppUtils.highlightedAudioIds == null) {
                                AppUtils.highlightedAudioIds = new ArrayList<>();
                            }
                            AppUtils.highlightedAudioIds.clear();
                            AppUtils.highlightedAudioIds.add(AppUtils.currentAudioId);
                            AppUtils.isAudioLoaded = true;
                            Intent intent = new Intent(appContext, AdhyayPlayerActivity.class);
                            intent.putExtra("shlokId", AppUtils.currentAudioId);
                            intent.putExtra("fenronorId", AppUtils.currentCategoryId);
                            intent.putExtra("chapterId", AppUtils.currentSubCategoryId);
                            intent.putExtra("isFavourite", AppUtils.isPlayingFavourites);
                            appContext.startActivity(intent);
                        }
                    }
                });

                musicNextIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayerService.next(FenronorShlokListActivity.this);
                    }
                });

                musicPreviousIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayerService.previous(FenronorShlokListActivity.this);
                    }
                });

                // Redraws the rows so the list reflects the play state set above.
                shlokAdapter.notifyDataSetChanged();

                musicCancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel hides the bar, resets the shared player state, and redraws the
                        // list without any active item.
                        musicLayout.setVisibility(View.GONE);
                        AppUtils.resetPlayerState(appContext);
                        shlokAdapter.notifyDataSetChanged();
                    }
                });

                musicStatusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon is switched straight away, before the service call. The later
                        // PLAY or PAUSE broadcast sets the same icon again.
                        if (PlayerService.mediaPlayer.isPlaying()) {
                            musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                            PlayerService.pause(FenronorShlokListActivity.this);
                        } else {
                            musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                            PlayerService.play(FenronorShlokListActivity.this);
                        }
                    }
                });
            }
        } else {
            // With no media player, the bar is hidden and the rows are redrawn.
            musicLayout.setVisibility(View.GONE);
            shlokAdapter.notifyDataSetChanged();
        }

        // After a favourite changes elsewhere, the list is reloaded from the database. The diff is
        // computed before the adapter's list is cleared, because calculateDiff reads the old
        // contents. Only the changed rows are then dispatched.
        if (AppUtils.shlokFavouriteChanged) {
            AppUtils.shlokFavouriteChanged = false;

            ArrayList<ResultList> newShloks = DatabaseHelper.getShloksByFenronorAndChapter(fenronorId, chapterId);
            shlokList = newShloks;
            ChapterShlokAdapter adapter = shlokAdapter;
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ShlokDiffCallback(adapter.shloks, newShloks));
            adapter.shloks.clear();
            adapter.shloks.addAll(newShloks);
            result.dispatchUpdatesTo(adapter);
        }

    }

    @Override
    public void launchPlayer(Context context, Intent intent) {
        pendingIntent = intent;
        AppUtils.selectedLanguage = "English";
        if (hasPermissions(context, requiredPermissions)) {
            startActivity(pendingIntent);
        } else {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                alertBuilder
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage(getResources().getString(R.string.phone_call_permission_message))
                        .setCancelable(false)
                        .setPositiveButton(context.getResources().getString(R.string.positive_btn_text),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                        Intent callApplication = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        callApplication.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(callApplication);
                                    }
                                }).setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FenronorShlokListActivity.this);
                alertBuilder
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage(getResources().getString(R.string.storage_permission_message))
                        .setCancelable(false)
                        .setPositiveButton(context.getResources().getString(R.string.positive_btn_text),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                        Intent callApplication = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        callApplication.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(callApplication);
                                    }
                                }).setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
            } else {
                ActivityCompat.requestPermissions(this, requiredPermissions,
                        REQUEST_REQUIRED_PERMISSIONS);
            }
            // When the player is not started, the highlighted and played markers are cleared and
            // the rows redrawn, so no shlok looks active.
            AppUtils.highlightedAudioIds.clear();
            AppUtils.playedFlags.clear();
            shlokAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true below Android M, or when context or permissions is null, and also for an empty
     * array. Otherwise it returns false at the first permission that is not granted.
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

    /**
     * Entry point for downloads, called with the activity. If storage is already granted, the
     * progress dialog opens and the loop starts. Otherwise a rationale dialog with settings and
     * decline listeners is shown, or the system request is made with
     * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE.
     */
    public static void requestStoragePermission(FenronorShlokListActivity activity) {
        if (hasPermissions(activity, activity.storagePermissions)) {
            if (activity.progressDialog != null) {
                activity.progressDialog.show();
            }
            activity.downloadNextShlok();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            alertBuilder
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(activity.getResources().getString(R.string.storage_permission_message))
                    .setCancelable(false)
                    .setPositiveButton(activity.appContext.getResources().getString(R.string.positive_btn_text), new AppSettingsOpenListener(activity))
                    .setNegativeButton(activity.appContext.getResources().getString(R.string.negative_btn_text), new FenronorPermissionDeclineListener(activity));
            alertBuilder.show();
        } else {
            ActivityCompat.requestPermissions(activity, activity.storagePermissions,
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Shows the next icon when the current playlist has more than one song and hides it otherwise.
     * This check looks only at the song count.
     */
    public class MiniPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mini_player")) {
                if (AudioStore.currentPlaylist != null &&
                        AudioStore.currentPlaylist.songs != null) {
                    if (AudioStore.currentPlaylist.songs.size() <= 1) {
                        if (musicNextIcon != null) {
                            musicNextIcon.setVisibility(View.GONE);
                        }
                    } else {
                        if (musicNextIcon != null) {
                            musicNextIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }
    }

    /**
     * Applies player broadcasts to the shared AppUtils state, the mini player views and the list.
     */
    public class PlaybackReceiver extends BroadcastReceiver {

        /**
         * Last reported playback position in whole seconds.
         */
        public int actualSeconds;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Filter by the action of the intent out of the list above...
            if (intent.getAction().equals("GUI_UPDATE_ACTION") && intent.hasExtra("TOTAL_TIME_VALUE_EXTRA")) {
                if (intent.hasExtra("ACTUAL_TIME_VALUE_EXTRA")) {
                    // Whole-second position from milliseconds by integer division, so 12750 ms
                    // gives 12.
                    actualSeconds = (intent.getIntExtra("ACTUAL_TIME_VALUE_EXTRA", 0) / 1000);
                    AppLog.logDebug("Actual Time :" + actualSeconds + ", Custom Player : " + AppUtils.isTimeRangeSet + ", End Time : " + AppUtils.rangeEndSec);

                    // When a custom range is set and the position reaches rangeEndSec, the range
                    // either repeats or ends. With rangeRepeatCount 3, the first two times the
                    // count drops to 2 and then 1 and playback seeks back. The third time the
                    // count is 1, so playback pauses at rangeStartSec.
                    if (AppUtils.isTimeRangeSet) {
                        if (actualSeconds >= AppUtils.rangeEndSec) {
                            AppLog.logDebug("Play Audio :: " + AppUtils.rangeRepeatCount);
                            if (AppUtils.rangeRepeatCount > 1) {
                                AppLog.logDebug("Custom Current Audio Repeat");
                                AppUtils.rangeRepeatCount -= 1;
                                // rangeStartSec is in seconds, so it is multiplied by 1000 for the
                                // millisecond seek.
                                PlayerService.seekTo(FenronorShlokListActivity.this, (AppUtils.rangeStartSec * 1000));
                                PlayerService.play(FenronorShlokListActivity.this);
                            } else {
                                AppLog.logDebug("Custom Current Audio Pause");
                                PlayerService.pause(FenronorShlokListActivity.this);
                                PlayerService.seekTo(FenronorShlokListActivity.this, (AppUtils.rangeStartSec * 1000));
                            }
                        }
                    }
                }
                // The track metadata extras are copied into static AppUtils fields, which the mini
                // player tap handler reads to build the player intent.
                if (intent.hasExtra("URL_EXTRA")) {
                    AppUtils.currentAudioPath = intent.getStringExtra("URL_EXTRA");
                }
                if (intent.hasExtra("COVER_URL_EXTRA")) {
                    AppUtils.currentAudioImage = intent.getExtras().getString("COVER_URL_EXTRA");
                }
                if (intent.hasExtra("SONG_DESCRIPTION")) {
                    AppUtils.currentAudioDescription = intent.getExtras().getString("SONG_DESCRIPTION");
                }
                if (intent.hasExtra("ARTIST_EXTRA")) {
                    AppUtils.currentSingerName = intent.getExtras().getString("ARTIST_EXTRA");
                }
                if (intent.hasExtra("PLAYLIST_AUDIO_ID")) {
                    // A new audio id replaces playedFlags with a single playing entry for that id,
                    // and the rows are redrawn.
                    AppUtils.currentAudioId = intent.getExtras().getString("PLAYLIST_AUDIO_ID");
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                    shlokAdapter.notifyDataSetChanged();
                }
                if (intent.hasExtra("TITLE_EXTRA")) {
                    AppUtils.currentAudioName = intent.getExtras().getString("TITLE_EXTRA");
                    if (musicTitle != null) {
                        musicTitle.setText(AppUtils.currentAudioName);
                    }
                }
                if (intent.hasExtra("PLAY_LIST_AUDIO_CATEGORY_ID")) {
                    AppUtils.currentCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_CATEGORY_ID");
                }
                if (intent.hasExtra("PLAY_LIST_AUDIO_SUBCATEGORY_ID")) {
                    AppUtils.currentSubCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_SUBCATEGORY_ID");
                }

            }
            // Moving to another track clears the custom time range so it does not apply to the new
            // audio.
            if (intent.getAction().equals("NEXT_ACTION")) {
                AppLog.logDebug("Next Action Play");
                shlokAdapter.notifyDataSetChanged();
                AppUtils.isTimeRangeSet = false;
            }
            if (intent.getAction().equals("PREVIOUS_ACTION")) {
                AppLog.logDebug("Previous Action Play");
                shlokAdapter.notifyDataSetChanged();
                AppUtils.isTimeRangeSet = false;
            }
            // When playback completes, the play icon is shown and the current audio is marked not
            // playing.
            if (intent.getAction().equals("COMPLETE_ACTION")) {
                AppLog.logDebug("Audio List Complete.");
                if (musicStatusIcon != null) {
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                }
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                shlokAdapter.notifyDataSetChanged();
            }

            // A pause broadcast shows the play icon and marks the current audio as not playing.
            if (intent.getAction().equals("PAUSE_ACTION")) {
                AppLog.logDebug("Audio Pause.");
                if (musicStatusIcon != null) {
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                }
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                shlokAdapter.notifyDataSetChanged();
            }
            // A play broadcast shows the pause icon and marks the current audio as the only one
            // playing.
            if (intent.getAction().equals("PLAY_ACTION")) {
                AppLog.logDebug("Audio Play.");
                if (musicStatusIcon != null) {
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                }

                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                shlokAdapter.notifyDataSetChanged();
            }
        }
    }
}
