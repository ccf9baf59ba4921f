/*
 * Shows the user's favourite shloks in a list and runs a mini player bar that follows the shared
 * playback service. It also holds back the opening of a player screen until runtime permissions
 * are granted. onCreate builds the views and fills the list from DatabaseHelper. Each onResume
 * registers three receivers and rebuilds the mini player from the static playback state in
 * AppUtils, PlayerService and AudioStore, and onPause unregisters those receivers again.
 * launchPlayer keeps its intent in pendingIntent so that onRequestPermissionsResult can start it
 * once request 128 is fully granted, while the adapter reports back through the listener
 * interfaces this activity implements.
 */
package com.ws.divyabharat.activity;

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
import android.view.MenuItem;
import android.view.View;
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
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.FavouriteShlokAdapter;
import app.database.DatabaseHelper;
import app.listener.ShlokFavouriteListener;
import app.listener.PlayerLauncher;
import app.listener.ToggleListener;
import app.listeners.FavoriteClearSearchListener;
import app.listeners.FavoriteEditorActionListener;
import app.listeners.FavoriteSearchWatcher;
import app.model.ResultList;
import app.song.Song;
import app.song.SongCollection;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;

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
 * The same instance serves as all four callbacks: onCreate hands itself to the adapter as
 * PlayerLauncher, ToggleListener and ShlokFavouriteListener, and onResume installs it as the
 * static ConnectivityReceiver listener.
 */
public class FavoriteFenronorActivity extends AppCompatActivity implements PlayerLauncher, ConnectivityReceiver.ConnectivityListener, ToggleListener, ShlokFavouriteListener {
    /**
     * Created on the first onResume and then kept, so the same object is registered on every
     * resume and unregistered on every pause for the life of the activity.
     */
    public PlayerStateReceiver playerStateReceiver;
    /**
     * Holds three entries, phone state plus both storage permissions, so a full answer to request
     * 128 has to report three grants.
     */
    public String[] phonePermissions;
    public String[] storagePermissions;
    public TextView titleView, musicTitleView;
    public ImageView drawerIcon, shareIcon, noShlokImage, musicCancelIcon, musicStatusIcon, noInternetImage, musicNextIcon, musicPreviousIcon;
    public Button cancelSearchButton;
    /**
     * Set to this activity in onCreate and null before then; the dialogs and player intents built
     * in click handlers take their resources and context from it.
     */
    public Context appContext;
    public ShlokFavouriteListener itemClickListener;
    public EditText searchEditText;
    public LinearLayout musicDataLayout, musicLayout, noShlokLayout;
    public NetworkHelper networkHelper;
    /**
     * Replaced in onCreate by the list DatabaseHelper.getFavoriteShloks returns.
     * onShlokFavouriteChanged removes entries by the position the adapter reports, so that
     * position has to index this same list.
     */
    public ArrayList<ResultList> shlokList;
    /**
     * May be rebuilt in onCreate once favourites exist. Receivers and click handlers call
     * notifyDataSetChanged on whichever instance is current, so rows redraw from the shared played
     * and highlighted state.
     */
    public FavouriteShlokAdapter shlokAdapter;
    public PlayerLauncher receiverCallback;
    public AdView adView;
    /**
     * Follows the same create-once, register-on-resume, unregister-on-pause cycle as
     * playerStateReceiver, but it only adjusts the Next button.
     */
    public MiniPlayerReceiver miniPlayerReceiver;
    /**
     * The last intent handed to launchPlayer. It waits here while permission request 128 is open
     * and is started from onRequestPermissionsResult only when every requested permission comes
     * back granted.
     */
    public Intent pendingIntent;
    public ConnectivityReceiver connectivityReceiver;
    public ToggleListener toggleListener;
    public TextView noShlokText, noInternetText;
    public RecyclerView shlokRecyclerView;
    public LinearLayoutManager layoutManager;
    public Toolbar toolbar;

    /**
     * The phone set is what launchPlayer checks and requests; the storage set is used alone for
     * request code 129.
     */
    public FavoriteFenronorActivity() {
        String[] strArr = new String[3];
        strArr[0] = "android.permission.READ_PHONE_STATE";
        strArr[1] = "android.permission.READ_EXTERNAL_STORAGE";
        strArr[2] = "android.permission.WRITE_EXTERNAL_STORAGE";
        this.phonePermissions = strArr;
        // A single entry, so one grant completes a request 129 answer and one denial makes the
        // count 0 against 1.
        this.storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * Switches between the favourites list and the empty-state panel. The connectivity widgets are
     * hidden in both branches, and only the empty branch slides its image and text in, so a true
     * value reveals the list with no animation.
     */
    @Override
    public void onToggled(boolean status) {
        if (status) {
            this.noInternetImage.setVisibility(View.GONE);
            this.noInternetText.setVisibility(View.GONE);
            this.shlokRecyclerView.setVisibility(View.VISIBLE);
            this.noShlokText.setVisibility(View.GONE);
            this.noShlokImage.setVisibility(View.GONE);
            this.noShlokLayout.setVisibility(View.GONE);
            return;
        }
        this.noInternetImage.setVisibility(View.GONE);
        this.noInternetText.setVisibility(View.GONE);
        this.noShlokImage.setVisibility(View.VISIBLE);
        this.noShlokText.setVisibility(View.VISIBLE);
        this.noShlokLayout.setVisibility(View.VISIBLE);
        this.shlokRecyclerView.setVisibility(View.GONE);
        // The slide-in runs after the views are made visible, so the animation is seen rather than
        // applied to hidden views.
        AppUtils.slideInFromBottom(this.noShlokImage);
        AppUtils.slideInFromBottom(this.noShlokText);
    }

    /**
     * Losing the network ends playback only when the current audio has no file on disk. A
     * downloaded track at a local path keeps playing. A path that names a remote URL does not
     * exist as a File, so the bar is hidden and AppUtils.resetPlayerState clears the shared player
     * state.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        AppLog.logDebug("Connection Status :" + isConnected);
        if (!isConnected && !new File(AppUtils.currentAudioPath).exists()) {
            this.musicLayout.setVisibility(View.GONE);
            AppUtils.resetPlayerState(this);
        }
    }

    /**
     * Closes the screen with finish, the same outcome as the toolbar home arrow handled in
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Wires the toolbar, list and search views and then chooses between the list and the empty
     * state. An adapter over the still-empty shlokList is attached first, so the RecyclerView has
     * an adapter even when every branch below ends in the empty state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_favorite_fenronor);
        this.appContext = this;
        this.toggleListener = this;
        this.itemClickListener = this;
        this.receiverCallback = this;
        this.toolbar = findViewById(R.id.toolbar_share);
        this.drawerIcon = this.toolbar.findViewById(R.id.imgDrawer);
        this.drawerIcon.setVisibility(View.GONE);
        this.shareIcon = this.toolbar.findViewById(R.id.imgShare);
        // The share slot is loaded with the remove icon and then hidden at once, so the toolbar
        // shows only the title and the back arrow.
        this.shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove));
        this.shareIcon.setVisibility(View.GONE);
        this.titleView = this.toolbar.findViewById(R.id.txtTitle);
        this.titleView.setText(getResources().getString(R.string.shloka_favourite));
        setSupportActionBar(this.toolbar);
        // Not null here because setSupportActionBar has just installed the toolbar; the home arrow
        // it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.shlokList = new ArrayList<>();
        this.networkHelper = new NetworkHelper();
        this.searchEditText = findViewById(R.id.search_text_data);
        this.cancelSearchButton = findViewById(R.id.cancel_search_option);
        this.musicLayout = findViewById(R.id.music_layout);
        this.musicDataLayout = findViewById(R.id.music_data_layout);
        this.musicStatusIcon = findViewById(R.id.music_status_icon);
        this.musicCancelIcon = findViewById(R.id.music_cancel_icon);
        this.musicNextIcon = findViewById(R.id.music_next);
        this.musicTitleView = findViewById(R.id.music_title);
        this.musicPreviousIcon = findViewById(R.id.music_previous);
        this.noShlokLayout = findViewById(R.id.no_shlok_list_linear_layout);
        this.shlokRecyclerView = findViewById(R.id.rvFenronorShlokList);
        this.noShlokText = findViewById(R.id.txtNoFenronorShlok);
        this.noShlokImage = findViewById(R.id.imgNoFenronorShlok);
        this.noInternetText = findViewById(R.id.txtNoInternet);
        this.noInternetImage = findViewById(R.id.imgNoInternet);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.shlokRecyclerView.setLayoutManager(this.layoutManager);
        this.shlokRecyclerView.setHasFixedSize(true);
        // Change animations are turned off on this animator, so the frequent notifyDataSetChanged
        // calls from playback broadcasts redraw rows without a change animation each time. The
        // cast on the next line holds because DefaultItemAnimator extends SimpleItemAnimator.
        this.shlokRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) this.shlokRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.shlokRecyclerView.addItemDecoration(new DividerItemDecoration(this.appContext, DividerItemDecoration.VERTICAL));
        this.shlokAdapter = new FavouriteShlokAdapter(this.appContext, this.shlokList, this.receiverCallback, this.toggleListener, this.itemClickListener);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls.
        // setHasStableIds has to run before setAdapter registers an observer, which is the order
        // kept here.
        this.shlokAdapter.setHasStableIds(true);
        this.shlokRecyclerView.setAdapter(this.shlokAdapter);
        this.shlokAdapter.notifyDataSetChanged();
        // Three nested checks lead to the list: at least one granth in the database, at least one
        // row in tab_FenronorChapter, and at least one favourite. Any failed check shows the same
        // empty-state panel, which is why the three else branches match.
        if (DatabaseHelper.getAllGranths().size() > 0) {
            ArrayList<ResultList> shlokList2 = new ArrayList<>();
            // Reads every chapter row with no filter. Each row becomes a ResultList, but after the
            // loop only the number of rows in shlokList2 decides the next branch.
            Cursor csr1 = DatabaseHelper.getDatabase().rawQuery("SELECT  * FROM " + "tab_FenronorChapter", null);
            if (csr1 != null && csr1.moveToFirst()) {
                do {
                    boolean isDownloaded = false;
                    // The downloaded column is read as an integer: 1 maps to true, and any other
                    // value, 0 included, maps to false.
                    if (csr1.getInt(csr1.getColumnIndex("chapter_downloaded")) == 1) {
                        isDownloaded = true;
                    }
                    ResultList list = new ResultList();
                    list.id = csr1.getInt(csr1.getColumnIndex("id"));
                    list.chapterId = csr1.getString(csr1.getColumnIndex("chapter_id"));
                    list.chapterGranthid = csr1.getString(csr1.getColumnIndex("chapter_granthid"));
                    list.chapterName = csr1.getString(csr1.getColumnIndex("chapter_name"));
                    list.chapterDescription = csr1.getString(csr1.getColumnIndex("chapter_description"));
                    list.fenronorName = csr1.getString(csr1.getColumnIndex("fenronor_name"));
                    list.chapterSortindex = csr1.getInt(csr1.getColumnIndex("chapter_sortindex"));
                    list.chapterStatus = csr1.getInt(csr1.getColumnIndex("chapter_status"));
                    list.chapterDownloadStatus = isDownloaded;
                    shlokList2.add(list);
                }
                while (csr1.moveToNext());
            }
            csr1.close();
            // With, for example, five chapter rows but no favourites, this check passes and the
            // inner else still shows the empty panel.
            if (shlokList2.size() > 0) {
                // The field now points at the favourites list, while the adapter built earlier was
                // given the old list. For that reason a new adapter over the new list is attached
                // below when it has entries.
                this.shlokList = DatabaseHelper.getFavoriteShloks();
                if (this.shlokList.size() > 0) {
                    // Uses the same three callbacks as the first adapter, with this activity as
                    // context, and replaces that adapter on the RecyclerView.
                    this.shlokAdapter = new FavouriteShlokAdapter(this, this.shlokList, this.receiverCallback, this.toggleListener, this.itemClickListener);
                    this.shlokRecyclerView.setAdapter(this.shlokAdapter);
                    this.shlokAdapter.notifyDataSetChanged();
                    this.noInternetImage.setVisibility(View.GONE);
                    this.noInternetText.setVisibility(View.GONE);
                    this.shlokRecyclerView.setVisibility(View.VISIBLE);
                    this.noShlokText.setVisibility(View.GONE);
                    this.noShlokImage.setVisibility(View.GONE);
                    this.noShlokLayout.setVisibility(View.GONE);
                } else {
                    this.noInternetImage.setVisibility(View.GONE);
                    this.noInternetText.setVisibility(View.GONE);
                    this.noShlokImage.setVisibility(View.VISIBLE);
                    this.noShlokText.setVisibility(View.VISIBLE);
                    this.noShlokLayout.setVisibility(View.VISIBLE);
                    this.shlokRecyclerView.setVisibility(View.GONE);
                }
            } else {
                this.noInternetImage.setVisibility(View.GONE);
                this.noInternetText.setVisibility(View.GONE);
                this.noShlokImage.setVisibility(View.VISIBLE);
                this.noShlokText.setVisibility(View.VISIBLE);
                this.noShlokLayout.setVisibility(View.VISIBLE);
                this.shlokRecyclerView.setVisibility(View.GONE);
            }
        } else {
            this.noInternetImage.setVisibility(View.GONE);
            this.noInternetText.setVisibility(View.GONE);
            this.noShlokImage.setVisibility(View.VISIBLE);
            this.noShlokText.setVisibility(View.VISIBLE);
            this.noShlokLayout.setVisibility(View.VISIBLE);
            this.shlokRecyclerView.setVisibility(View.GONE);
        }
        this.searchEditText.setOnEditorActionListener(new FavoriteEditorActionListener(this));
        this.cancelSearchButton.setOnClickListener(new FavoriteClearSearchListener(this));
        this.searchEditText.addTextChangedListener(new FavoriteSearchWatcher(this));
        // The banner is looked up before the flag check so onPause, onResume and onDestroy can
        // reach it either way. The boolean stored under AppUtils.addLoadKey decides whether a load
        // request is built.
        this.adView = findViewById(R.id.adView);
        // Ads are only shown when the ad-free flag is not set
        if (!PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey)) {
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setVisibility(View.VISIBLE);
            return;
        }
        // With the flag set no request is made and the banner stays hidden for this instance of
        // the screen.
        this.adView.setVisibility(View.GONE);
    }

    /**
     * Releases the banner before the framework tears the activity down; the null check covers an
     * activity destroyed before onCreate assigned it.
     */
    @Override
    public void onDestroy() {
        AdView view = this.adView;
        if (view != null) {
            view.destroy();
        }
        super.onDestroy();
    }

    /**
     * finish is called for the home arrow, but the method still returns whatever the superclass
     * reports.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the banner and unregisters the receivers. Each receiver is created in onResume just
     * before it is registered there, so a non-null field here belongs to a registered receiver.
     * The objects are kept and registered again on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        AdView view = this.adView;
        if (view != null) {
            view.pause();
        }
        AppLog.logDebug("Unregister Receiver");
        if (this.connectivityReceiver != null) {
            unregisterReceiver(this.connectivityReceiver);
        }
        if (this.miniPlayerReceiver != null) {
            unregisterReceiver(this.miniPlayerReceiver);
        }
        if (this.playerStateReceiver != null) {
            unregisterReceiver(this.playerStateReceiver);
        }
    }

    /**
     * Handles the answers to request 128, raised by launchPlayer with the three phone permissions,
     * and to request 129, which asks for write storage alone. Each branch counts the granted
     * entries and compares that count to permissions.length, so a partial grant is handled like a
     * refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 128 is for the phone and storage permission set and 129 is for write
        // storage only.
        if (requestCode == 128) {
            // Example: phone state granted and both storage permissions denied gives granted 1
            // against length 3, so the denial branch runs.
            int granted = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (requestCode == 128 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted++;
                }
            }
            // Only when every requested permission is granted does the broadcast intent saved in
            // launchPlayer get started.
            if (granted == permissions.length) {
                // Starts the intent launchPlayer last stored, with startActivity, the same way
                // launchPlayer starts it when no request is needed.
                startActivity(this.pendingIntent);
            } else {
                // Once a rationale can be shown, the user is sent to the app settings page.
                // Otherwise the denial stands: one with no rationale due is final.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE")) {
                    // Phone state is tested before read storage, so when both are due a rationale
                    // only the phone message appears. The positive button opens this app's system
                    // settings page instead of asking again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(this.appContext.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.cancel();
                            // The settings action with a package URI built from getPackageName
                            // opens this app's details screen, where permissions can be granted by
                            // hand.
                            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.setData(Uri.fromParts("package", FavoriteFenronorActivity.this.getPackageName(), null));
                            FavoriteFenronorActivity.this.startActivity(i);
                        }
                    });
                    builder.setNegativeButton(this.appContext.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle(getResources().getString(R.string.app_name));
                    builder2.setMessage(getResources().getString(R.string.storage_permission_message));
                    builder2.setCancelable(false);
                    builder2.setPositiveButton(this.appContext.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.cancel();
                            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.setData(Uri.fromParts("package", FavoriteFenronorActivity.this.getPackageName(), null));
                            FavoriteFenronorActivity.this.startActivity(i);
                        }
                    });
                    builder2.setNegativeButton(this.appContext.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder2.show();
                }
                // Whether or not a dialog appears, a refused launch empties the shared highlight
                // list and played flags, so no row stays marked as current.
                AppUtils.highlightedAudioIds.clear();
                AppUtils.playedFlags.clear();
            }
        } else if (requestCode == 129) {
            // Same counting as in request 128, with one requested permission.
            int granted2 = 0;
            for (int i2 = 0; i2 < grantResults.length; i2++) {
                if (requestCode == 129 && grantResults[i2] == PackageManager.PERMISSION_GRANTED) {
                    granted2++;
                }
            }
            // When a rationale is due, the settings dialog is shown and the method returns.
            // Otherwise write storage is requested again under 129, so the new answer comes back
            // to this method. A full grant falls through with no action.
            if (granted2 != permissions.length) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                    builder3.setTitle(getResources().getString(R.string.app_name));
                    builder3.setMessage(getResources().getString(R.string.storage_permission_message));
                    builder3.setCancelable(false);
                    builder3.setPositiveButton(this.appContext.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.cancel();
                            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.setData(Uri.fromParts("package", FavoriteFenronorActivity.this.getPackageName(), null));
                            FavoriteFenronorActivity.this.startActivity(i);
                        }
                    });
                    builder3.setNegativeButton(this.appContext.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder3.show();
                    return;
                }
                ActivityCompat.requestPermissions(this, this.storagePermissions, 129);
            }
        }
    }

    /**
     * Resumes the banner, registers the three receivers, and then rebuilds the mini player from
     * the playback service's static state. Every click handler is set again on each resume,
     * replacing the one from the previous resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdView view = this.adView;
        if (view != null) {
            view.resume();
        }
        AppLog.logDebug("On Resume()");
        // The listener is a static field, so connectivity callbacks go to whichever screen
        // assigned it most recently.
        ConnectivityReceiver.listener = this;
        if (this.connectivityReceiver == null) {
            this.connectivityReceiver = new ConnectivityReceiver();
        }
        // This registration passes no export flag, unlike the two below.
        registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        if (this.miniPlayerReceiver == null) {
            this.miniPlayerReceiver = new MiniPlayerReceiver();
        }
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions, so only broadcasts
        // sent from within this app reach the receiver.
        registerReceiver(this.miniPlayerReceiver, new IntentFilter("update_mini_player"), Context.RECEIVER_NOT_EXPORTED);
        if (this.playerStateReceiver == null) {
            this.playerStateReceiver = new PlayerStateReceiver();
        }
        // One receiver takes every playback action, and PlayerStateReceiver branches on the action
        // name it gets.
        IntentFilter playerStateFilter = new IntentFilter();
        playerStateFilter.addAction("GUI_UPDATE_ACTION");
        playerStateFilter.addAction("PLAYLIST_AUDIO_ID");
        playerStateFilter.addAction("NEXT_ACTION");
        playerStateFilter.addAction("PREVIOUS_ACTION");
        playerStateFilter.addAction("PLAY_ACTION");
        playerStateFilter.addAction("PAUSE_ACTION");
        playerStateFilter.addAction("LOADED_ACTION");
        playerStateFilter.addAction("LOADING_ACTION");
        playerStateFilter.addAction("DELETE_ACTION");
        playerStateFilter.addAction("COMPLETE_ACTION");
        registerReceiver(this.playerStateReceiver, playerStateFilter, Context.RECEIVER_NOT_EXPORTED);
        // The bar is shown only while the service holds a media player; a null player skips this
        // whole block and hides the bar below.
        if (PlayerService.mediaPlayer != null) {
            if (this.musicLayout != null) {
                this.musicLayout.setVisibility(View.VISIBLE);
                // An empty name leaves in place whatever title the view already shows.
                if (!AppUtils.currentAudioName.equalsIgnoreCase("")) {
                    this.musicTitleView.setText(AppUtils.currentAudioName);
                }
                // Next requires a bound service and more than one queued song. Previous requires
                // the last player to have been the fenronor player and more than one song.
                if (AppUtils.isMusicPlayList && AudioStore.currentPlaylist.songs.size() > 1) {
                    this.musicNextIcon.setVisibility(View.VISIBLE);
                } else {
                    this.musicNextIcon.setVisibility(View.GONE);
                }
                // With one queued song both buttons are hidden whatever the flags. With three
                // songs, Next still depends on isMusicPlayList and Previous on the player type
                // matching fenronorPlayerKey, compared without regard to case.
                if (!AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.fenronorPlayerKey) || AudioStore.currentPlaylist.songs.size() <= 1) {
                    this.musicPreviousIcon.setVisibility(View.GONE);
                } else {
                    this.musicPreviousIcon.setVisibility(View.VISIBLE);
                }
                // playedFlags is cleared and refilled with one entry for the current audio id,
                // true when playing and false when paused, so at most one row carries a flag. The
                // icon shows the action a tap would take.
                if (PlayerService.mediaPlayer.isPlaying()) {
                    if (AppUtils.playedFlags != null) {
                        AppUtils.playedFlags.clear();
                        AppUtils.playedFlags.put(AppUtils.currentAudioId, Boolean.valueOf(true));
                    }
                    this.musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                } else {
                    if (AppUtils.playedFlags != null) {
                        AppUtils.playedFlags.clear();
                        AppUtils.playedFlags.put(AppUtils.currentAudioId, Boolean.valueOf(false));
                    }
                    this.musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                }
                // Tapping the bar reopens the full player that matches currentPlayerType. Both
                // branches first reset highlightedAudioIds to the single current id and set
                // isAudioLoaded before starting the player screen.
                this.musicDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i;
                        // Music tracks open PlayerActivity; any other player type opens
                        // AdhyayPlayerActivity with the shlok, fenronor and chapter ids held in
                        // AppUtils.
                        if (AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.musicPlayerKey)) {
                            if (AppUtils.highlightedAudioIds == null) {
                                AppUtils.highlightedAudioIds = new ArrayList<>();
                            }
                            AppUtils.highlightedAudioIds.clear();
                            AppUtils.highlightedAudioIds.add(AppUtils.currentAudioId);
                            AppUtils.isAudioLoaded = true;
                            // A file on disk is opened with filePathKey and needs no network.
                            // Otherwise the same path is passed with urlKey, but only while a
                            // connection is available; without one, the internet error dialog is
                            // shown and nothing starts.
                            if (new File(AppUtils.currentAudioPath).exists()) {
                                i = new Intent(FavoriteFenronorActivity.this.appContext, PlayerActivity.class);
                                i.putExtra("langId", "");
                                i.putExtra("audioId", AppUtils.currentAudioId);
                                i.putExtra("audioName", AppUtils.currentAudioName);
                                i.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                i.putExtra("audioPlayStatus", AppUtils.filePathKey);
                                i.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                i.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                i.putExtra("audioSingerName", AppUtils.currentSingerName);
                                // Only the local-file branch carries play_list_id, and only when
                                // the queue type is PLAY_LIST and the id is not -1.
                                if (AppUtils.currentQueueType.equalsIgnoreCase("PLAY_LIST") && AppUtils.currentPlaylistId != -1) {
                                    i.putExtra("play_list_id", AppUtils.currentPlaylistId);
                                }
                                FavoriteFenronorActivity.this.startActivity(i);
                            } else if (FavoriteFenronorActivity.this.networkHelper.isNetworkAvailable(FavoriteFenronorActivity.this.appContext)) {
                                i = new Intent(FavoriteFenronorActivity.this.appContext, PlayerActivity.class);
                                i.putExtra("langId", "");
                                i.putExtra("audioId", AppUtils.currentAudioId);
                                i.putExtra("audioName", AppUtils.currentAudioName);
                                i.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                i.putExtra("audioPlayStatus", AppUtils.urlKey);
                                i.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                i.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                i.putExtra("audioSingerName", AppUtils.currentSingerName);
                                FavoriteFenronorActivity.this.startActivity(i);
                            } else {
                                FavoriteFenronorActivity.this.networkHelper.showInternetErrorDialog(FavoriteFenronorActivity.this.appContext);
                            }
                        } else {
                            if (AppUtils.highlightedAudioIds == null) {
                                AppUtils.highlightedAudioIds = new ArrayList<>();
                            }
                            AppUtils.highlightedAudioIds.clear();
                            AppUtils.highlightedAudioIds.add(AppUtils.currentAudioId);
                            AppUtils.isAudioLoaded = true;
                            // The ids come from the category and subcategory fields that
                            // PlayerStateReceiver copies out of playback broadcasts.
                            i = new Intent(FavoriteFenronorActivity.this.appContext, AdhyayPlayerActivity.class);
                            i.putExtra("shlokId", AppUtils.currentAudioId);
                            i.putExtra("fenronorId", AppUtils.currentCategoryId);
                            i.putExtra("chapterId", AppUtils.currentSubCategoryId);
                            i.putExtra("isFavourite", AppUtils.isPlayingFavourites);
                            FavoriteFenronorActivity.this.appContext.startActivity(i);
                        }
                    }
                });
                // Next and Previous only forward the tap to PlayerService; nothing in these
                // handlers updates the rows or the icon directly.
                this.musicNextIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerService.next(FavoriteFenronorActivity.this);
                    }
                });
                this.musicPreviousIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerService.previous(FavoriteFenronorActivity.this);
                    }
                });
                // Redraws the rows against the playedFlags entry rebuilt above.
                this.shlokAdapter.notifyDataSetChanged();
                // Closing the bar hides it, resets the shared player state through AppUtils and
                // redraws the list against that reset state.
                this.musicCancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FavoriteFenronorActivity.this.musicLayout.setVisibility(View.GONE);
                        AppUtils.resetPlayerState(FavoriteFenronorActivity.this.appContext);
                        FavoriteFenronorActivity.this.shlokAdapter.notifyDataSetChanged();
                    }
                });
                this.musicStatusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is swapped before the service call, to the action the next tap
                        // will take. PlayerStateReceiver sets the same icons again when
                        // PLAY_ACTION or PAUSE_ACTION arrives.
                        if (PlayerService.mediaPlayer.isPlaying()) {
                            FavoriteFenronorActivity.this.musicStatusIcon.setImageDrawable(FavoriteFenronorActivity.this.getResources().getDrawable(R.drawable.ic_play_black));
                            PlayerService.pause(FavoriteFenronorActivity.this);
                            return;
                        }
                        FavoriteFenronorActivity.this.musicStatusIcon.setImageDrawable(FavoriteFenronorActivity.this.getResources().getDrawable(R.drawable.ic_pause_black));
                        PlayerService.play(FavoriteFenronorActivity.this);
                    }
                });
            }
            return;
        }
        // With no media player the bar is hidden and the rows are redrawn against the current
        // played flags.
        this.musicLayout.setVisibility(View.GONE);
        this.shlokAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter is handed this activity as its PlayerLauncher in onCreate. The intent is stored
     * in pendingIntent first so that a later grant for request 128 can start it. The intent starts
     * at once when the OS is older than Android 6.0 (API 23), when context is null, or when all
     * three permissions are already granted.
     */
    @Override
    public void launchPlayer(Context context, Intent intent) {
        this.pendingIntent = intent;
        // The language is set on every attempt, before permissions are checked, so it changes even
        // when the launch is refused.
        AppUtils.selectedLanguage = "English";
        boolean hasPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && this.phonePermissions != null) {
            for (String permission : this.phonePermissions) {
                // One missing permission is enough to stop the loop.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
        }
        // One missing permission out of three is enough to send the launch down the refusal path.
        if (hasPermissions) {
            startActivity(intent);
        } else {
            // Android reports no rationale on the very first request, so that case falls through
            // to the request with code 128. After a plain denial a rationale is due, and a dialog
            // pointing to the settings page is shown instead of asking again. After a permanent
            // denial no rationale is due either, so the request runs and the system answers at
            // once with a denial.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                builder.setCancelable(false);
                builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.fromParts("package", FavoriteFenronorActivity.this.getPackageName(), null));
                        FavoriteFenronorActivity.this.startActivity(i);
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(getResources().getString(R.string.app_name));
                builder2.setMessage(getResources().getString(R.string.storage_permission_message));
                builder2.setCancelable(false);
                builder2.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.fromParts("package", FavoriteFenronorActivity.this.getPackageName(), null));
                        FavoriteFenronorActivity.this.startActivity(i);
                    }
                });
                builder2.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder2.show();
            } else {
                // The result arrives in onRequestPermissionsResult under code 128, where
                // pendingIntent is started if every permission was granted.
                ActivityCompat.requestPermissions(this, this.phonePermissions, 128);
            }
            // These run on all three paths, including the ones that only open a dialog, so the
            // list is redrawn against emptied highlight and played state while the launch waits.
            AppUtils.highlightedAudioIds.clear();
            AppUtils.playedFlags.clear();
            this.shlokAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the row at the position the adapter reports and picks the list or the empty state
     * from what remains. Example: with one favourite left, removing position 0 leaves size 0, so
     * the empty panel is shown. A position outside the list makes ArrayList.remove throw
     * IndexOutOfBoundsException.
     */
    @Override
    public void onShlokFavouriteChanged(ResultList obj, int position) {
        this.shlokList.remove(position);
        this.shlokAdapter.notifyDataSetChanged();
        if (this.shlokList.size() > 0) {
            this.noInternetImage.setVisibility(View.GONE);
            this.noInternetText.setVisibility(View.GONE);
            this.shlokRecyclerView.setVisibility(View.VISIBLE);
            this.noShlokText.setVisibility(View.GONE);
            this.noShlokImage.setVisibility(View.GONE);
            this.noShlokLayout.setVisibility(View.GONE);
            return;
        }
        // Unlike onToggled, the empty state appears here without the slide-in animation.
        this.noInternetImage.setVisibility(View.GONE);
        this.noInternetText.setVisibility(View.GONE);
        this.noShlokImage.setVisibility(View.VISIBLE);
        this.noShlokText.setVisibility(View.VISIBLE);
        this.noShlokLayout.setVisibility(View.VISIBLE);
        this.shlokRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Mirrors playback broadcasts into the shared AppUtils state and this screen's mini player.
     * Progress updates also enforce a user-set playback range. Track changes and play, pause and
     * complete events reset playedFlags to one entry for the current audio and redraw the list.
     */
    public class PlayerStateReceiver extends BroadcastReceiver {
        /**
         * The last reported position in whole seconds. It stays on the receiver object, which is
         * reused across resumes.
         */
        public int actualTime;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress and track details are taken only from GUI_UPDATE_ACTION broadcasts that
            // carry a total time; the other actions are matched separately below.
            boolean isGuiUpdate = intent.getAction().equals("GUI_UPDATE_ACTION");
            if (isGuiUpdate && intent.hasExtra("TOTAL_TIME_VALUE_EXTRA")) {
                if (intent.hasExtra("ACTUAL_TIME_VALUE_EXTRA")) {
                    // Integer division truncates, so 12999 ms becomes 12 s; a missing actual-time
                    // value would read as 0.
                    this.actualTime = intent.getIntExtra("ACTUAL_TIME_VALUE_EXTRA", 0) / 1000;
                    AppLog.logDebug(new StringBuilder("Actual Time :").append(this.actualTime).append(", Custom Player : ").append(AppUtils.isTimeRangeSet)
                            .append(", End Time : ").append(AppUtils.rangeEndSec).toString());
                    // Custom playback range reached its end: repeat from the start time or pause
                    if (AppUtils.isTimeRangeSet && this.actualTime >= AppUtils.rangeEndSec) {
                        AppLog.logDebug(new StringBuilder("Play Audio :: ").append(AppUtils.rangeRepeatCount).toString());
                        // Example with rangeRepeatCount 3: the first time the position reaches
                        // rangeEndSec the count drops to 2 and playback jumps back, the second
                        // time it drops to 1, and the third time playback pauses at rangeStartSec.
                        // The range therefore plays three times. Because the test is >=, any
                        // update at or past the end second triggers it, even when no update lands
                        // on that exact second.
                        if (AppUtils.rangeRepeatCount > 1) {
                            AppLog.logDebug("Custom Current Audio Repeat");
                            AppUtils.rangeRepeatCount--;
                            // rangeStartSec is in seconds and seekTo takes milliseconds. For
                            // example, 12 s seeks to 12000 ms.
                            PlayerService.seekTo(FavoriteFenronorActivity.this, AppUtils.rangeStartSec * 1000);
                            PlayerService.play(FavoriteFenronorActivity.this);
                        } else {
                            AppLog.logDebug("Custom Current Audio Pause");
                            PlayerService.pause(FavoriteFenronorActivity.this);
                            // Pausing first and then seeking leaves playback stopped at the range
                            // start. isTimeRangeSet stays set and the count is not lowered, so
                            // each later pass that reaches the end pauses again.
                            PlayerService.seekTo(FavoriteFenronorActivity.this, AppUtils.rangeStartSec * 1000);
                        }
                    }
                }
                // The checks below sit inside the GUI_UPDATE_ACTION branch. They only fire for
                // broadcasts with that action that also carry TOTAL_TIME_VALUE_EXTRA.
                if (intent.hasExtra("URL_EXTRA")) {
                    // These extras overwrite the shared fields that the mini player click handler
                    // and onConnectivityChanged read, so the bar reopens whatever track the
                    // service last reported.
                    AppUtils.currentAudioPath = intent.getStringExtra("URL_EXTRA");
                }
                if (intent.hasExtra("COVER_URL_EXTRA")) {
                    AppUtils.currentAudioImage = intent.getExtras().getString("COVER_URL_EXTRA");
                }
                if (intent.hasExtra("ARTIST_EXTRA")) {
                    AppUtils.currentSingerName = intent.getExtras().getString("ARTIST_EXTRA");
                }
                if (intent.hasExtra("SONG_DESCRIPTION")) {
                    AppUtils.currentAudioDescription = intent.getExtras().getString("SONG_DESCRIPTION");
                }
                // A new audio id replaces playedFlags with a single true entry, which marks that
                // row as playing when the list is redrawn.
                if (intent.hasExtra("PLAYLIST_AUDIO_ID")) {
                    String audioId = AppUtils.currentAudioId = intent.getExtras().getString("PLAYLIST_AUDIO_ID");
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(audioId, true);
                    FavoriteFenronorActivity.this.shlokAdapter.notifyDataSetChanged();
                }
                // The title is stored even when musicTitleView is null, so the next onResume can
                // show it from currentAudioName.
                if (intent.hasExtra("TITLE_EXTRA")) {
                    String title = AppUtils.currentAudioName = intent.getExtras().getString("TITLE_EXTRA");
                    TextView view = FavoriteFenronorActivity.this.musicTitleView;
                    if (view != null) {
                        view.setText(title);
                    }
                }
                // The category and subcategory ids become the fenronorId and chapterId extras used
                // when the bar opens AdhyayPlayerActivity.
                if (intent.hasExtra("PLAY_LIST_AUDIO_CATEGORY_ID")) {
                    AppUtils.currentCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_CATEGORY_ID");
                }
                if (intent.hasExtra("PLAY_LIST_AUDIO_SUBCATEGORY_ID")) {
                    AppUtils.currentSubCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_SUBCATEGORY_ID");
                }
            }
            // A track change clears isTimeRangeSet, so a range chosen for the previous track is
            // not applied to the new one.
            if (intent.getAction().equals("NEXT_ACTION")) {
                AppLog.logDebug("Next Action Play");
                FavoriteFenronorActivity.this.shlokAdapter.notifyDataSetChanged();
                AppUtils.isTimeRangeSet = false;
            }
            if (intent.getAction().equals("PREVIOUS_ACTION")) {
                AppLog.logDebug("Previous Action Play");
                FavoriteFenronorActivity.this.shlokAdapter.notifyDataSetChanged();
                AppUtils.isTimeRangeSet = false;
            }
            // Completion and pause both show the play icon and mark the current id false;
            // PLAY_ACTION does the reverse. Each rebuilds the map with one entry, so only the
            // current row carries a flag.
            if (intent.getAction().equals("COMPLETE_ACTION")) {
                AppLog.logDebug("Audio List Complete.");
                ImageView view = FavoriteFenronorActivity.this.musicStatusIcon;
                if (view != null) {
                    view.setImageDrawable(FavoriteFenronorActivity.this.getResources().getDrawable(R.drawable.ic_play_black));
                }
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                FavoriteFenronorActivity.this.shlokAdapter.notifyDataSetChanged();
            }
            if (intent.getAction().equals("PAUSE_ACTION")) {
                AppLog.logDebug("Audio Pause.");
                ImageView view = FavoriteFenronorActivity.this.musicStatusIcon;
                if (view != null) {
                    view.setImageDrawable(FavoriteFenronorActivity.this.getResources().getDrawable(R.drawable.ic_play_black));
                }
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                FavoriteFenronorActivity.this.shlokAdapter.notifyDataSetChanged();
            }
            if (intent.getAction().equals("PLAY_ACTION")) {
                AppLog.logDebug("Audio Play.");
                ImageView view = FavoriteFenronorActivity.this.musicStatusIcon;
                if (view != null) {
                    view.setImageDrawable(FavoriteFenronorActivity.this.getResources().getDrawable(R.drawable.ic_pause_black));
                }
                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                FavoriteFenronorActivity.this.shlokAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reacts only to update_mini_player and only changes Next. It skips the isMusicPlayList test
     * that onResume applies, leaves Previous untouched, and does nothing while no playlist or song
     * list exists.
     */
    public class MiniPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mini_player")) {
                SongCollection songCollection = AudioStore.currentPlaylist;
                if (songCollection != null) {
                    List<Song> songs = songCollection.songs;
                    if (songs != null) {
                        // Example: a playlist of 1 song hides Next, and one of 2 or more shows it.
                        if (songs.size() <= 1) {
                            if (FavoriteFenronorActivity.this.musicNextIcon != null) {
                                FavoriteFenronorActivity.this.musicNextIcon.setVisibility(View.GONE);
                            }
                        } else if (FavoriteFenronorActivity.this.musicNextIcon != null) {
                            FavoriteFenronorActivity.this.musicNextIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
