/*
 * Shows the chapters of one fenronor in a list and downloads the audio of every shlok in a chosen
 * chapter, with a mini-player bar for audio already playing. Chapters come from the local database
 * when any are stored; otherwise they are fetched from the server, inserted, and shown. A download
 * runs in a fixed order: onChapterDownloadClick sets pendingChapter, checkPermissionAndDownload
 * loads that chapter's shloks into pendingDownloads and resets downloadIndex, and
 * downloadNextAudio walks that list one shlok at a time. When it reaches the end, the chapter is
 * marked downloaded and the list is rebuilt. Three broadcast receivers are registered in onResume
 * and unregistered in onPause, and they keep the player bar and the shared AppUtils playback state
 * current.
 */
package com.ws.divyabharat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.ChapterAdapter;
import app.database.DatabaseHelper;
import app.listener.ChapterDownloadClickListener;
import app.listener.ChapterOpenListener;
import app.listener.ToggleListener;
import app.listeners.FenronorChapterDownloadListener;
import app.listeners.FenronorChapterDownloadDoneListener;
import app.listeners.FenronorChapterDownloadCancelListener;
import app.listeners.FenronorChapterListCallback;
import app.listeners.FenronorChapterDownloadPauseListener;
import app.listeners.FenronorChapterDownloadProgressListener;
import app.listeners.FenronorChapterDownloadStartListener;
import app.listeners.FenronorChapterSearchListener;
import app.listeners.FenronorChapterSearchClearListener;
import app.listeners.FenronorChapterSearchWatcher;
import app.model.AllFenronorData;
import app.model.GetFenronorListRequest;
import app.model.GetFenronorPrashnottariShlokListRequest;
import app.model.MeaningList;
import app.model.ResultList;
import app.model.ChapterShlokListResponse;
import app.model.TranslationList;
import app.network.ApiCallback;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;
import com.ws.divyabharat.receiver.ConnectivityReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import media.common.AudioStore;

/**
 * The activity implements all four listener interfaces itself. onCreate stores this in
 * clickListener, itemListener and callbackListener, and every ChapterAdapter built here gets those
 * fields, so toggle, download and open events from list rows all return to this class.
 */
public class FenronorChapterListActivity extends AppCompatActivity implements ToggleListener, ChapterDownloadClickListener, ConnectivityReceiver.ConnectivityListener, ChapterOpenListener {

    /**
     * Only this one permission is checked in checkPermissionAndDownload and requested with code
     * 127. onRequestPermissionsResult compares the number of grants against the length of the
     * permissions it is given.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Rows currently shown by chapterAdapter. loadChapterList and the end of downloadNextAudio
     * replace the reference with a fresh database query. The server callback appends to it, so any
     * code holding the old reference stops seeing updates.
     */
    public ArrayList<ResultList> chapterList;
    public ArrayList<ResultList> shlokItems;
    public Context appContext;
    /**
     * Holds only the most recent request task; each chapter-list or shlok-detail request
     * overwrites it.
     */
    public ApiRequestTask apiTask;
    public ImageView musicStatusIcon;
    public Button cancelSearchButton;
    public TextView noChapterText;
    public TextView noInternetText;
    public ImageView noInternetImage;
    public LinearLayout searchLayout;
    public EditText searchText;
    /**
     * Rebuilt with a new instance each time the chapter list is reloaded, rather than updated in
     * place.
     */
    public ChapterAdapter chapterAdapter;
    public LinearLayout musicLayout;
    public RecyclerView chapterRecyclerView;
    public LinearLayout musicDataLayout;
    public LinearLayoutManager layoutManager;
    public LinearLayout noChapterLayout;
    public TextView titleView;
    public TextView subTitleView;
    public NetworkHelper networkChecker;
    public Toolbar toolbar;
    public TextView musicTitleView;
    public ImageView drawerIcon;
    public ImageView shareIcon;
    public ImageView noChapterImage;
    public LinearLayout toolbarLayout;
    public TextView meaningView;
    /**
     * The chapter whose download was last requested. onChapterDownloadClick sets it;
     * checkPermissionAndDownload reads its ids, and downloadNextAudio marks it downloaded when
     * every shlok is done. It must be set before either of those methods runs.
     */
    public ResultList pendingChapter;
    public List<MeaningList> meaningItems = new ArrayList<MeaningList>();
    public List<TranslationList> translationItems = new ArrayList<TranslationList>();
    public String fenronorName;
    public String fenronorId;
    /**
     * Shlok rows of pendingChapter, filled by checkPermissionAndDownload and walked by
     * downloadNextAudio using downloadIndex.
     */
    public List<ResultList> pendingDownloads;
    /**
     * Position in pendingDownloads of the shlok downloadNextAudio handles next. It is reset to 0
     * when a chapter download starts and again when the walk reaches the end.
     */
    public int downloadIndex = 0;
    /**
     * These three listener fields are all set to this activity in onCreate and are passed to every
     * ChapterAdapter built here.
     */
    public ChapterDownloadClickListener itemListener;
    public ToggleListener clickListener;
    public ChapterOpenListener callbackListener;
    /**
     * Connectivity Receiver
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Both receivers are created lazily in onResume and kept, so the same instances are registered
     * on each resume and unregistered on each pause.
     */
    public MiniPlayerReceiver miniPlayerReceiver;
    public PlaybackReceiver playbackReceiver;
    /**
     * Created anew on each call to checkPermissionAndDownload, shown while shlok audio downloads,
     * and dismissed when the walk ends or the network is lost.
     */
    public Dialog progressDialog;
    /**
     * Private app directory, named from the app_name string, that downloaded audio files are
     * written into.
     */
    public File downloadDirectory;
    public ImageView musicPreviousIcon;
    public ImageView musicNextIcon;
    public ImageView musicCancelIcon;
    public AdView adView;

    /**
     * True shows the chapter list. False hides the list and slides in the empty-chapter image and
     * text. Both paths hide the no-internet views.
     */
    @Override
    public void onToggled(boolean toggleState) {
        if (toggleState) {
            noInternetText.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.GONE);
            chapterRecyclerView.setVisibility(View.VISIBLE);
            noChapterText.setVisibility(View.GONE);
            noChapterImage.setVisibility(View.GONE);
        } else {
            noInternetText.setVisibility(View.GONE);
            noInternetImage.setVisibility(View.GONE);
            noChapterImage.setVisibility(View.VISIBLE);
            noChapterText.setVisibility(View.VISIBLE);
            chapterRecyclerView.setVisibility(View.GONE);
            AppUtils.slideInFromBottom(noChapterImage);
            AppUtils.slideInFromBottom(noChapterText);
        }
    }

    /**
     * Acts only when the connection is lost. Even then, it acts only if the current audio path is
     * not an existing local file; in that case the player bar is hidden and the shared player
     * state is reset.
     */
    @Override
    public void onConnectivityChanged(boolean connectionStatus) {
        AppLog.logDebug("Connection Status :" + connectionStatus);
        if (!connectionStatus && !new File(AppUtils.currentAudioPath).exists()) {
            musicLayout.setVisibility(View.GONE);
            AppUtils.resetPlayerState(this);
        }
    }

    /**
     * A chapter marked downloaded only shows a notice. If its shloks are already in the database,
     * the audio download starts. Otherwise the shlok details are fetched first, and
     * FenronorChapterListCallback handles the result.
     */
    @Override
    public void onChapterDownloadClick(ResultList item, int position) {
        /**
         * Download Chapter
         */
        if (networkChecker == null) {
            // Created here if absent, so a click that arrives before networkChecker is set does
            // not fail.
            networkChecker = new NetworkHelper();
        }
        // Offline, every click, including one on an already-downloaded chapter, only shows the
        // internet error dialog.
        if (networkChecker.isNetworkAvailable(this)) {
            this.pendingChapter = item;
            // This flag comes from the database row; the end of downloadNextAudio sets it through
            // DatabaseHelper.updateChapter(pendingChapter, true).
            if (this.pendingChapter.chapterDownloadStatus) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(appContext);
                alertBuilder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.all_ready_downloaded));
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
            } else {
                // Shloks already stored for this chapter, looked up by chapterGranthid and
                // chapterId. A non-empty result skips the server request and goes straight to the
                // permission check and download.
                List<ResultList> chapterItems = DatabaseHelper.getShloksByFenronorAndChapter(this.pendingChapter.chapterGranthid, this.pendingChapter.chapterId);
                if (chapterItems.size() > 0) {
                    checkPermissionAndDownload();
                } else {
                    if (networkChecker.isNetworkAvailable(appContext)) {
                        // The request carries this activity's fenronorId and the chapter id. It is
                        // serialised with Gson and posted, the response is parsed as
                        // AllFenronorData, and the result goes to FenronorChapterListCallback,
                        // which gets this activity.
                        GetFenronorPrashnottariShlokListRequest apiRequest = new GetFenronorPrashnottariShlokListRequest();
                        apiRequest.fenronorId = fenronorId;
                        apiRequest.chapterGranthid = this.pendingChapter.chapterId;
                        String requestJson = new Gson().toJson(apiRequest);
                        AppLog.logDebug(new StringBuilder("Request : ").append(requestJson).toString());
                        ApiCallback taskCallback = new FenronorChapterListCallback(this);
                        // "SIMPLE_POST" and the response class tell ApiRequestTask how to send the
                        // body and what type to parse the reply into.
                        apiTask = new ApiRequestTask(appContext, "http://api.service.example/api/OfflineApp/GetSlokDetails", taskCallback, "SIMPLE_POST", AllFenronorData.class);
                        apiTask.execute(new String[]{new Gson().toJson(apiRequest)});
                    }
                }
            }
        } else {
            networkChecker.showInternetErrorDialog(this);
        }
    }

    /**
     * Prepares the progress dialog, loads the shloks of pendingChapter, and resets downloadIndex
     * before any permission check. The download can then start here, or later from
     * onRequestPermissionsResult, with the same list. It needs pendingChapter and networkChecker
     * to be set. When pendingChapter is null, it builds only the dialog.
     */
    public final void checkPermissionAndDownload() {
        // Starts true so that below API 23, where runtime permissions are not checked, the
        // download goes ahead without the loop.
        boolean isGranted = true;
        // The dialog is not cancelable, so the user cannot dismiss it while the downloads run.
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.cusom_dialog_layout);
        progressDialog.setCancelable(false);
        if (this.pendingChapter != null) {
            if (networkChecker.isNetworkAvailable(this)) {
                // The empty list is replaced at once by the query result; downloadIndex is reset
                // so the walk starts at the first shlok.
                pendingDownloads = new ArrayList<>();
                pendingDownloads = DatabaseHelper.getShloksByFenronorAndChapter(this.pendingChapter.chapterGranthid, this.pendingChapter.chapterId);
                downloadIndex = 0;
                if (pendingDownloads.size() > 0) {
                    String[] permissions = this.storagePermissions;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
                        // The loop stops at the first permission that is not granted. With the
                        // single entry in storagePermissions, isGranted simply matches that one
                        // check.
                        for (String permission : permissions) {
                            int permissionState = ContextCompat.checkSelfPermission(this, permission);
                            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                                isGranted = true;
                            } else {
                                isGranted = false;
                                break;
                            }
                        }
                    }
                    // With the permission held, the dialog is shown and the walk starts at index
                    // 0.
                    if (isGranted) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        downloadNextAudio();
                    } else {
                        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // The platform returns true when the user has denied the permission before
                        // without choosing not to be asked again. In that case the dialog explains
                        // the need and offers the app's settings screen. Declining closes this
                        // activity.
                        if (shouldShowRationale) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(appContext);
                            alertBuilder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.storage_permission_message));
                            alertBuilder.setCancelable(false);
                            alertBuilder.setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });

                            alertBuilder.setNegativeButton(appContext.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            alertBuilder.show();
                        } else {
                            // Request code 127 is the only one counted in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, this.storagePermissions, 127);
                        }
                    }
                } else {
                    // No shloks are stored for the chapter, so nothing is downloaded and no
                    // completion dialog appears.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            } else {
                networkChecker.showInternetErrorDialog(this);
            }

        }
    }

    /**
     * Handles the shlok at downloadIndex. A shlok that already has a stored file, or has no URL,
     * is marked downloaded, saved, and skipped by calling this method again with the next index. A
     * shlok with a URL starts one PRDownloader download, and the method returns. Example: with
     * three shloks where the first has a stored path and the second a URL, the first is saved and
     * index becomes 1, then the second download starts and the method returns with index still 1.
     * The recursion depth grows with each run of consecutive skipped shloks.
     */
    public final void downloadNextAudio() {
        if (networkChecker.isNetworkAvailable(this)) {
            if (downloadIndex < pendingDownloads.size()) {
                AppLog.logDebug("Update Shlok Audio");

                // Re-reads the stored row by shlokId so a path saved by an earlier download is
                // picked up.
                ResultList item = DatabaseHelper.getShlok(this.pendingDownloads.get(this.downloadIndex).shlokId);
                if (item != null) {
                    // The stored path is kept only when the stored original filename matches,
                    // ignoring case. Example: stored "a.mp3" against listed "b.mp3" clears the
                    // path, so the new audio is fetched. When no row is found, the path from the
                    // chapter query stands.
                    if (this.pendingDownloads.get(this.downloadIndex).shlokFilenameoriginal.equalsIgnoreCase(item.shlokFilenameoriginal)) {
                        this.pendingDownloads.get(this.downloadIndex).shlokDownloadFilePath = item.shlokDownloadFilePath;
                    } else {
                        this.pendingDownloads.get(this.downloadIndex).shlokDownloadFilePath = "";
                    }
                }
                // A non-empty path counts as already downloaded: shlokIsfree becomes 1 and
                // isShlokDownloaded true, the row is saved, and the walk moves on.
                if (this.pendingDownloads.get(this.downloadIndex).shlokDownloadFilePath != null && !this.pendingDownloads.get(this.downloadIndex).shlokDownloadFilePath.equalsIgnoreCase("")) {
                    this.pendingDownloads.get(this.downloadIndex).shlokIsfree = 1;
                    this.pendingDownloads.get(this.downloadIndex).isShlokDownloaded = true;
                    DatabaseHelper.updateShlok(this.pendingDownloads.get(this.downloadIndex));
                    downloadIndex++;
                    downloadNextAudio();
                } else if (this.pendingDownloads.get(this.downloadIndex).shlokFilepath != null) {
                    if (!this.pendingDownloads.get(this.downloadIndex).shlokFilepath.equalsIgnoreCase("")) {

                        PRDownloader.initialize(this);
                        // The second initialize call supplies a configuration with 30,000 ms read
                        // and connect timeouts.
                        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                                .setReadTimeout(30_000)
                                .setConnectTimeout(30_000)
                                .build();
                        PRDownloader.initialize(this, config);
                        // getDir returns the app-private directory for this name and creates it if
                        // needed; mkdirs covers the case where it is still missing.
                        downloadDirectory = getDir(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                        if (!downloadDirectory.exists())
                            downloadDirectory.mkdirs();
                        AppLog.logDebug(new StringBuilder("initDownloader: directory : ").append(downloadDirectory.getAbsolutePath()).toString());

                        PrefsManager prefsManager = PrefsManager.getInstance(this);
                        // The directory path is saved under "fileDirectory" so other code can
                        // locate downloaded audio.
                        prefsManager.putString2("fileDirectory", downloadDirectory.getAbsolutePath());

                        ResultList current = this.pendingDownloads.get(downloadIndex);
                        // The file name is the part of the URL after the last '/'. For example,
                        // ".../audio/12.mp3" saves as "12.mp3", and a URL with no '/' keeps its
                        // whole text. Every listener gets this activity, and the completion
                        // listener also gets the current shlok. The returned id is only logged.
                        int downloadId = PRDownloader.download(current.shlokFilepath, downloadDirectory.getPath(), current.shlokFilepath.substring(current.shlokFilepath.lastIndexOf('/') + 1, current.shlokFilepath.length()))
                                .build()
                                .setOnStartOrResumeListener(new FenronorChapterDownloadStartListener(this))
                                .setOnPauseListener(new FenronorChapterDownloadPauseListener(this))
                                .setOnCancelListener(new FenronorChapterDownloadCancelListener(this))
                                .setOnProgressListener(new FenronorChapterDownloadProgressListener(this))
                                .start(new FenronorChapterDownloadListener(this, current));
                        AppLog.logDebug("downloadAudioFile: download Id : " + downloadId);
                    } else {
                        // An empty URL is treated like a finished download, so the chapter can
                        // still complete without a file for this shlok.
                        this.pendingDownloads.get(this.downloadIndex).shlokIsfree = 1;
                        this.pendingDownloads.get(this.downloadIndex).isShlokDownloaded = true;
                        DatabaseHelper.updateShlok(this.pendingDownloads.get(this.downloadIndex));
                        downloadIndex++;
                        downloadNextAudio();
                    }
                } else {
                    // A null URL is handled the same way as an empty one: the shlok is marked
                    // downloaded and skipped.
                    this.pendingDownloads.get(this.downloadIndex).shlokIsfree = 1;
                    this.pendingDownloads.get(this.downloadIndex).isShlokDownloaded = true;
                    DatabaseHelper.updateShlok(this.pendingDownloads.get(this.downloadIndex));
                    downloadIndex++;
                    downloadNextAudio();
                }
            } else {
                // Every shlok has been handled. The index is reset, the dialog closed, the chapter
                // saved as downloaded, the list reloaded, and the completion dialog shown.
                downloadIndex = 0;
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // The chapter is updated only when an adapter exists and pendingChapter is set.
                // The completion dialog below is shown in either case.
                if (this.chapterAdapter != null) {
                    if (this.pendingChapter != null) {
                        /**
                         * Update Current Chapter Status For Download
                         */
                        DatabaseHelper.updateChapter(this.pendingChapter, true);
                        // The old list is emptied before the reference is replaced by a fresh
                        // query, so the new rows carry the updated download flag.
                        this.chapterList.clear();
                        this.chapterList = DatabaseHelper.getChaptersByFenronor(this.fenronorId);
                        // The new adapter gets the same listener fields, so its rows still report
                        // back to this activity.
                        this.chapterAdapter = new ChapterAdapter(appContext, this.chapterList, this.clickListener, this.itemListener, this.callbackListener);
                        this.chapterRecyclerView.setAdapter(this.chapterAdapter);
                        this.chapterAdapter.notifyDataSetChanged();
                    }
                }
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.download_complete));
                alertBuilder.setCancelable(false);
                // FenronorChapterDownloadDoneListener gets this activity and runs when the
                // completion dialog's button is pressed.
                alertBuilder.setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text), new FenronorChapterDownloadDoneListener(this));
                alertBuilder.show();
            }
        } else {
            // The network was lost partway through. The dialog closes, and downloadIndex keeps its
            // value, but a new attempt through checkPermissionAndDownload starts again from 0.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            networkChecker.showInternetErrorDialog(this);
        }
    }

    /**
     * The database comes first, and the server is asked only when no chapters are stored for this
     * fenronor. Offline with nothing stored, only the no-internet state is shown.
     */
    public final void loadChapterList() {
        // chapterList is replaced by the stored rows; when this is empty, the server path below
        // appends to this same empty list.
        this.chapterList = DatabaseHelper.getChaptersByFenronor(this.fenronorId);
        if (this.chapterList.size() > 0) {
            AppLog.logDebug("Chapter Load From Database.");
            // The stored chapters are shown at once, and the empty and no-internet views are
            // hidden.
            this.chapterAdapter = new ChapterAdapter(this, chapterList, this.clickListener, this.itemListener, this.callbackListener);
            this.chapterRecyclerView.setAdapter(this.chapterAdapter);
            this.chapterAdapter.notifyDataSetChanged();
            this.noInternetImage.setVisibility(View.GONE);
            this.noInternetText.setVisibility(View.GONE);
            this.chapterRecyclerView.setVisibility(View.VISIBLE);
            this.noChapterText.setVisibility(View.GONE);
            this.noChapterLayout.setVisibility(View.GONE);
            this.noChapterImage.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            AppLog.logDebug("Chapter Load From Live.");
            if (networkChecker.isNetworkAvailable(appContext)) {
                GetFenronorListRequest apiRequest = new GetFenronorListRequest();
                apiRequest.fenronorId = fenronorId;
                String requestJson = new Gson().toJson(apiRequest);
                AppLog.logDebug(new StringBuilder("Request : ").append(requestJson).toString());
                // Runs when the chapter-list request returns, with the parsed
                // ChapterShlokListResponse.
                ApiCallback taskCallback = new ApiCallback() {
                    /**
                     * Stores the received chapters and shows them.
                     */
                    @SuppressLint("StaticFieldLeak")
                    @Override
                    public void onResult(Object theResponseObject) {
                        final ChapterShlokListResponse apiResponse = (ChapterShlokListResponse) theResponseObject;
                        // Only a response whose errorMessage is empty is processed; any other
                        // leaves the screen as it was.
                        if (apiResponse.errorMessage.equalsIgnoreCase("")) {
                            // chapterList was empty on this path, so after addAll it holds exactly
                            // the server rows, and the loop below inserts each of them once.
                            chapterList.addAll(apiResponse.lstResult);
                            List<ResultList> lstResult = chapterList;
                            // All inserts share one transaction, committed at the end of the loop.
                            DatabaseHelper.getDatabase().beginTransaction();
                            for (int i = 0; i < lstResult.size(); i++) {
                                ResultList item = lstResult.get(i);
                                ContentValues chapterValues = new ContentValues();
                                chapterValues.put("chapter_id", item.chapterId);
                                chapterValues.put("chapter_granthid", item.chapterGranthid);
                                chapterValues.put("chapter_name", item.chapterName);
                                chapterValues.put("chapter_description", item.chapterDescription);
                                chapterValues.put("fenronor_name", item.fenronorName);
                                chapterValues.put("chapter_sortindex", item.chapterSortindex);
                                chapterValues.put("chapter_status", item.chapterStatus);
                                // New chapters are stored with chapter_downloaded 0, so they start
                                // as not downloaded.
                                chapterValues.put("chapter_downloaded", Integer.valueOf(0));
                                DatabaseHelper.getDatabase().insert("tab_FenronorChapter", null, chapterValues);
                            }
                            DatabaseHelper.getDatabase().setTransactionSuccessful();
                            DatabaseHelper.getDatabase().endTransaction();
                            // An empty server list shows the no-chapter state and hides search.
                            if (chapterList.size() > 0) {
                                AppLog.logDebug("Fenronor Chapter List Available.");
                                // FenronorChapterListActivity.this is needed here because plain
                                // this would refer to the anonymous callback.
                                chapterAdapter = new ChapterAdapter(FenronorChapterListActivity.this, chapterList, clickListener, itemListener, callbackListener);
                                chapterRecyclerView.setAdapter(chapterAdapter);
                                chapterAdapter.notifyDataSetChanged();
                                noInternetImage.setVisibility(View.GONE);
                                noInternetText.setVisibility(View.GONE);
                                chapterRecyclerView.setVisibility(View.VISIBLE);
                                noChapterText.setVisibility(View.GONE);
                                noChapterLayout.setVisibility(View.GONE);
                                noChapterImage.setVisibility(View.GONE);
                                searchLayout.setVisibility(View.VISIBLE);
                            } else {
                                AppLog.logDebug("No Fenronor Chapter List Available.");
                                searchLayout.setVisibility(View.GONE);
                                noInternetImage.setVisibility(View.GONE);
                                noInternetText.setVisibility(View.GONE);
                                noChapterImage.setVisibility(View.VISIBLE);
                                noChapterText.setVisibility(View.VISIBLE);
                                noChapterLayout.setVisibility(View.VISIBLE);
                                chapterRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                };
                // The reply is parsed as ChapterShlokListResponse, which the callback above casts
                // to.
                apiTask = new ApiRequestTask(this, "http://api.service.example/api/FenronorMaster/GetChapterListByFenronor", taskCallback, "SIMPLE_POST", ChapterShlokListResponse.class);
                apiTask.execute(new String[]{new Gson().toJson(apiRequest)});

            } else {
                // Offline with nothing stored: only the no-internet image and text are shown.
                searchLayout.setVisibility(View.GONE);
                noInternetImage.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.VISIBLE);
                noChapterImage.setVisibility(View.GONE);
                noChapterText.setVisibility(View.GONE);
                noChapterLayout.setVisibility(View.GONE);
                chapterRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The order matters. Intent extras, toolbar, lists, networkChecker and views are all set
     * before loadChapterList runs, because it uses every one of them. Search listeners and the ad
     * banner are attached afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fenronor_chapter_list);

        // fenronor_name is read only when fenronor_id is present; the trim below relies on it
        // being set.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("fenronor_id")) {
                    this.fenronorId = getIntent().getExtras().getString("fenronor_id");
                    this.fenronorName = getIntent().getExtras().getString("fenronor_name");
                }
            }
        }
        // AppUtils.needsRefresh is a shared static flag. Clearing it here stops the first onResume
        // from loading again the list that onCreate is about to load.
        AppUtils.needsRefresh = false;
        appContext = this;
        callbackListener = this;
        toolbar = findViewById(R.id.toolbar_share);
        drawerIcon = toolbar.findViewById(R.id.imgDrawer);
        drawerIcon.setVisibility(View.GONE);
        shareIcon = toolbar.findViewById(R.id.imgShare);
        // The share icon gets a different drawable but stays hidden, as do the drawer icon,
        // subtitle, meaning and toolbar layout below.
        shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove));
        shareIcon.setVisibility(View.GONE);
        titleView = toolbar.findViewById(R.id.txtTitle);
        // Runs of two or more whitespace characters become one space and the ends are trimmed:
        // "Shri   Gita " becomes "Shri Gita". fenronorName must have been passed in the intent, or
        // this line fails.
        this.fenronorName = this.fenronorName.replaceAll("\\s{2,}", " ").trim();
        titleView.setText(this.fenronorName);
        subTitleView = toolbar.findViewById(R.id.txtSubTitle);
        subTitleView.setVisibility(View.GONE);
        meaningView = toolbar.findViewById(R.id.txtMeaning);
        meaningView.setVisibility(View.GONE);
        toolbarLayout = toolbar.findViewById(R.id.toolbar_linear_layout);
        toolbarLayout.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // Enables the Up arrow, which reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.clickListener = this;
        this.itemListener = this;
        this.shlokItems = new ArrayList<ResultList>();
        this.chapterList = new ArrayList<ResultList>();
        this.meaningItems = new ArrayList<MeaningList>();
        this.translationItems = new ArrayList<TranslationList>();
        // Must exist before loadChapterList, which calls it on the live path.
        this.networkChecker = new NetworkHelper();
        musicLayout = findViewById(R.id.music_layout);
        musicDataLayout = findViewById(R.id.music_data_layout);
        musicStatusIcon = findViewById(R.id.music_status_icon);
        musicCancelIcon = findViewById(R.id.music_cancel_icon);
        musicNextIcon = findViewById(R.id.music_next);
        musicTitleView = findViewById(R.id.music_title);
        musicPreviousIcon = findViewById(R.id.music_previous);
        searchLayout = findViewById(R.id.search_linear_layout);
        searchText = findViewById(R.id.search_text_data);
        cancelSearchButton = findViewById(R.id.cancel_search_option);
        chapterRecyclerView = findViewById(R.id.rvFenronorChapterList);
        noChapterText = findViewById(R.id.txtNoFenronorChapter);
        noChapterImage = findViewById(R.id.imgNoFenronorChapter);
        noInternetText = findViewById(R.id.txtNoInternet);
        noInternetImage = findViewById(R.id.imgNoInternet);
        noChapterLayout = findViewById(R.id.no_fenronor_chapter_linear_layout);
        /**
         * Initialize Layout Manager For Recycler View
         */
        this.layoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false);
        this.chapterRecyclerView.setLayoutManager(this.layoutManager);
        // Lets RecyclerView skip layout work when only the adapter's contents change.
        this.chapterRecyclerView.setHasFixedSize(true);
        this.chapterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.chapterRecyclerView.addItemDecoration(new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL));
        /**
         * Assign Chapter Adapter To Recycler View
         */
        this.chapterAdapter = new ChapterAdapter(appContext, chapterList, this.clickListener, this.itemListener, this.callbackListener);
        this.chapterRecyclerView.setAdapter(this.chapterAdapter);
        this.chapterAdapter.notifyDataSetChanged();
        loadChapterList();

        // The editor action, the clear button and the text watcher each get this activity to
        // search within the chapter list.
        this.searchText.setOnEditorActionListener(new FenronorChapterSearchListener(this));
        this.cancelSearchButton.setOnClickListener(new FenronorChapterSearchClearListener(this));
        this.searchText.addTextChangedListener(new FenronorChapterSearchWatcher(this));

        adView = findViewById(R.id.adView);
        // When the preference under AppUtils.addLoadKey is false, an ad is requested and the
        // banner shown; when true, the banner is hidden and nothing is loaded.
        boolean isPremiumUser = PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey);
        if (!isPremiumUser) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy.
        if (null != adView) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The Up button closes this screen; other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregisters every receiver registered in onResume. The fields stay set, so the same objects
     * are registered again on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != adView) {
            adView.pause();
        }
        AppLog.logDebug("Unregister Receiver");
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        if (miniPlayerReceiver != null) {
            unregisterReceiver(miniPlayerReceiver);
        }
        if (playbackReceiver != null) {
            unregisterReceiver(playbackReceiver);
        }
    }

    /**
     * Grants are counted only for request code 127 and compared with the number of permissions
     * asked. Example: one permission asked and granted gives 1 == 1, so the download starts.
     * Results for any other request code add nothing and lead to the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        int grantPermissionCount = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (requestCode == 127 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantPermissionCount++;
            }
        }
        if (grantPermissionCount == permissions.length) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            // Uses the pendingDownloads and downloadIndex that checkPermissionAndDownload prepared
            // before asking for the permission.
            downloadNextAudio();
        } else {
            // The dialog offers the app's settings screen or closes this screen. The permission
            // is not asked again here: a denial with no rationale due is final.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(appContext);
            alertBuilder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.storage_permission_message));
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(appContext.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });

            alertBuilder.setNegativeButton(appContext.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            alertBuilder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != adView) {
            adView.resume();
        }

        AppLog.logDebug("On Resume()");
        // Another screen can set this shared flag. Clearing it first means the list is reloaded
        // once per request.
        if (AppUtils.needsRefresh) {
            AppUtils.needsRefresh = false;
            loadChapterList();
        }
        /**
         * Set Connectivity Change Listener
         */
        ConnectivityReceiver.listener = this;
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);
        if (miniPlayerReceiver == null) {
            miniPlayerReceiver = new MiniPlayerReceiver();
        }
        IntentFilter miniPlayerFilter = new IntentFilter("update_mini_player");
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps do not reach this receiver.
        registerReceiver(miniPlayerReceiver, miniPlayerFilter, Context.RECEIVER_NOT_EXPORTED);

        if (playbackReceiver == null) {
            playbackReceiver = new PlaybackReceiver();
        }
        // PlaybackReceiver acts on six of these actions; the others pass through it without
        // effect.
        IntentFilter filter = new IntentFilter();
        filter.addAction("GUI_UPDATE_ACTION");
        filter.addAction("PLAYLIST_AUDIO_ID");
        filter.addAction("NEXT_ACTION");
        filter.addAction("PREVIOUS_ACTION");
        filter.addAction("PLAY_ACTION");
        filter.addAction("PAUSE_ACTION");
        filter.addAction("LOADED_ACTION");
        filter.addAction("LOADING_ACTION");
        filter.addAction("DELETE_ACTION");
        filter.addAction("COMPLETE_ACTION");
        registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // The player bar is shown only when PlayerService has a media player; otherwise it is
        // hidden.
        if (PlayerService.mediaPlayer != null) {
            if (musicLayout != null) {
                musicLayout.setVisibility(View.VISIBLE);
                if (!AppUtils.currentAudioName.equalsIgnoreCase("")) {
                    musicTitleView.setText(AppUtils.currentAudioName);
                }
                // Next appears only for a playlist with more than one song. Previous appears only
                // when the player type is the fenronor key and there is more than one song.
                // Example: a single song hides both.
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
                // The play/pause icon follows the real player state, and playedFlags is reduced to
                // a single entry for the current audio id.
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
                // Tapping the bar opens a player screen. For the music player type, PlayerActivity
                // opens with filePathKey when the audio file exists locally, or with urlKey when
                // online; offline without the file, the error dialog is shown. Any other type
                // opens AdhyayPlayerActivity with the shlok, fenronor and chapter ids. Both paths
                // reset highlightedAudioIds to the current id alone.
                musicDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.musicPlayerKey)) {
                            if (AppUtils.highlightedAudioIds == null) {
                                AppUtils.highlightedAudioIds = new ArrayList<>();
                            }
                            AppUtils.highlightedAudioIds.clear();
                            AppUtils.highlightedAudioIds.add(AppUtils.currentAudioId);
                            AppUtils.isAudioLoaded = true;
                            File audioFile = new File(AppUtils.currentAudioPath);
                            if (audioFile.exists()) {
                                Intent intent = new Intent(appContext, PlayerActivity.class);
                                intent.putExtra("langId", "");
                                intent.putExtra("audioId", AppUtils.currentAudioId);
                                intent.putExtra("audioName", AppUtils.currentAudioName);
                                intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                intent.putExtra("audioPlayStatus", AppUtils.filePathKey);
                                intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                                // The playlist id is added only for a PLAY_LIST queue with an id
                                // other than -1, and only on the local-file path.
                                if (AppUtils.currentQueueType.equalsIgnoreCase("PLAY_LIST")) {
                                    if (AppUtils.currentPlaylistId != -1) {
                                        intent.putExtra("play_list_id", AppUtils.currentPlaylistId);
                                    }
                                }
                                startActivity(intent);
                            } else {
                                if (networkChecker.isNetworkAvailable(appContext)) {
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
                                    networkChecker.showInternetErrorDialog(appContext);
                                }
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
                    public void onClick(View v) {
                        PlayerService.next(FenronorChapterListActivity.this);
                    }
                });
                musicPreviousIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerService.previous(FenronorChapterListActivity.this);
                    }
                });
                musicCancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the bar, resets the shared player state, and broadcasts
                        // UPDATE_MUSIC_DATA to any receiver listening for it.
                        musicLayout.setVisibility(View.GONE);
                        AppUtils.resetPlayerState(appContext);
                        Intent broadcast = new Intent();
                        broadcast.setAction("UPDATE_MUSIC_DATA");
                        sendBroadcast(broadcast);
                    }
                });
                musicStatusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is switched before the service call, so it shows the action now
                        // available: play after pausing, pause after playing.
                        if (PlayerService.mediaPlayer.isPlaying()) {
                            musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                            PlayerService.pause(FenronorChapterListActivity.this);
                        } else {
                            musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                            PlayerService.play(FenronorChapterListActivity.this);
                        }
                    }
                });
            }
        } else {
            musicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the shlok list for the chosen chapter, passing its fenronor and chapter ids and names.
     */
    @Override
    public void onChapterOpen(ResultList item, int position) {
        Intent intent = new Intent(appContext, FenronorShlokListActivity.class);
        // The "fenronor_id" extra carries the chapter's chapterGranthid, not this activity's
        // fenronorId field.
        intent.putExtra("fenronor_id", item.chapterGranthid);
        intent.putExtra("fenronor_name", item.fenronorName);
        intent.putExtra("chapter_id", item.chapterId);
        intent.putExtra("chapter_name", item.chapterName);
        appContext.startActivity(intent);
    }

    /**
     * On "update_mini_player", hides the next button when the current playlist has one song or
     * fewer and shows it otherwise. A null playlist or song list changes nothing.
     */
    public class MiniPlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mini_player")) {
                if (AudioStore.currentPlaylist != null) {
                    if (AudioStore.currentPlaylist.songs != null) {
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
    }

    public class PlaybackReceiver extends BroadcastReceiver {

        /**
         * Last reported playback position in whole seconds.
         */
        public int elapsedSeconds;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GUI_UPDATE_ACTION")) {
                // Position and all the metadata below are read only when the update also carries
                // TOTAL_TIME_VALUE_EXTRA.
                if (intent.hasExtra("TOTAL_TIME_VALUE_EXTRA")) {
                    if (intent.hasExtra("ACTUAL_TIME_VALUE_EXTRA")) {
                        // The position arrives in milliseconds and integer division truncates it:
                        // 12345 gives 12.
                        elapsedSeconds = (intent.getIntExtra("ACTUAL_TIME_VALUE_EXTRA", 0) / 1000);
                        AppLog.logDebug(new StringBuilder("Actual Time :").append(elapsedSeconds).append(", Custom Player : ").append(AppUtils.isTimeRangeSet).append(", End Time : ").append(AppUtils.rangeEndSec).toString());
                        if (AppUtils.isTimeRangeSet) {
                            // When a custom range is active and playback reaches its end,
                            // rangeStartSec is multiplied by 1000 for the seek: 12 becomes 12000.
                            if (elapsedSeconds >= AppUtils.rangeEndSec) {
                                AppLog.logDebug(new StringBuilder("Play Audio :: ").append(AppUtils.rangeRepeatCount).toString());
                                // rangeRepeatCount counts total plays. Starting at 3, the range plays
                                // three times, then pauses and rewinds to its start.
                                if (AppUtils.rangeRepeatCount > 1) {
                                    AppLog.logDebug("Custom Current Audio Repeat");
                                    AppUtils.rangeRepeatCount--;
                                    PlayerService.seekTo(FenronorChapterListActivity.this, AppUtils.rangeStartSec * 1000);
                                    PlayerService.play(FenronorChapterListActivity.this);
                                } else {
                                    AppLog.logDebug("Custom Current Audio Pause");
                                    PlayerService.pause(FenronorChapterListActivity.this);
                                    PlayerService.seekTo(FenronorChapterListActivity.this, AppUtils.rangeStartSec * 1000);
                                }
                            }
                        }
                    }
                    // Metadata is copied into the shared AppUtils fields, which the bar's tap
                    // handler later uses to build the player intent.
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
                    // A new audio id also marks that audio as playing and clears every other flag.
                    if (intent.hasExtra("PLAYLIST_AUDIO_ID")) {
                        AppUtils.currentAudioId = intent.getExtras().getString("PLAYLIST_AUDIO_ID");
                        AppUtils.playedFlags.clear();
                        AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                    }
                    if (intent.hasExtra("TITLE_EXTRA")) {
                        AppUtils.currentAudioName = intent.getExtras().getString("TITLE_EXTRA");
                        if (musicTitleView != null) {
                            musicTitleView.setText(AppUtils.currentAudioName);
                        }
                    }
                    if (intent.hasExtra("PLAY_LIST_AUDIO_CATEGORY_ID")) {
                        AppUtils.currentCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_CATEGORY_ID");
                    }
                    if (intent.hasExtra("PLAY_LIST_AUDIO_SUBCATEGORY_ID")) {
                        AppUtils.currentSubCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_SUBCATEGORY_ID");
                    }
                }
            }
            // Switching tracks turns off the custom range, so its repeat logic does not apply to
            // the new audio.
            if (intent.getAction().equals("NEXT_ACTION")) {
                AppLog.logDebug("Next Action Play");
                Intent broadcast = new Intent();
                broadcast.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(broadcast);
                AppUtils.isTimeRangeSet = false;
            }
            if (intent.getAction().equals("PREVIOUS_ACTION")) {
                AppLog.logDebug("Previous Action Play");
                Intent broadcast = new Intent();
                broadcast.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(broadcast);
                AppUtils.isTimeRangeSet = false;
            }
            // At the end of the list the icon shows play and the current audio is flagged as not
            // playing.
            if (intent.getAction().equals("COMPLETE_ACTION")) {
                AppLog.logDebug("Audio List Complete.");
                if (musicStatusIcon != null) {
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                }
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                Intent broadcast = new Intent();
                broadcast.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(broadcast);
            }
            // Pause and play both update the icon and the flag for the current id, then broadcast
            // UPDATE_MUSIC_DATA so other listeners can refresh.
            if (intent.getAction().equals("PAUSE_ACTION")) {
                AppLog.logDebug("Audio Pause.");
                if (musicStatusIcon != null) {
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                }
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                Intent broadcast = new Intent();
                broadcast.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(broadcast);
            }
            if (intent.getAction().equals("PLAY_ACTION")) {
                AppLog.logDebug("Audio Play.");
                if (musicStatusIcon != null) {
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                }
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                Intent broadcast = new Intent();
                broadcast.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(broadcast);
            }
        }
    }


}
