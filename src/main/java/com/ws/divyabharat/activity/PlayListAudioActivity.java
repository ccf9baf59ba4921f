/*
 * Shows the audios of one stored playlist, picked by the "play_list_id" extra, in a list, under a
 * mini player bar that mirrors and controls PlayerService playback. onCreate reads the playlist
 * rows and their audio records from DatabaseHelper and builds the adapter. onResume registers
 * three broadcast receivers and wires the mini player controls, and onPause unregisters them, so
 * the receivers act only while the activity is in the foreground. Playback state lives in static
 * fields of AppUtils, AudioStore and PlayerService that other screens share. The receivers write
 * those fields and then tell the adapter to redraw. A launch intent handed to launchPlayer is
 * started at once, or kept until onRequestPermissionsResult reports that every permission was
 * granted.
 */
package com.ws.divyabharat.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapter.PlaylistAudioAdapter;
import app.database.DatabaseHelper;
import app.listener.PlaylistCloseListener;
import app.listener.PlayerLauncher;
import app.model.AudioLyricsStory;
import app.model.AudioPlayList;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;
import com.ws.divyabharat.receiver.ConnectivityReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import media.common.AudioStore;

/**
 * The activity is its own connectivity listener and player launcher, and it is handed to the
 * adapter as both trailing constructor arguments, so rows call back into this class.
 */
public class PlayListAudioActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener, app.listener.PlaylistCloseListener, PlayerLauncher {

    public Toolbar toolbar;
    public ImageView drawerIcon;
    public ImageView shareIcon;
    public TextView titleText;
    /**
     * launchPlayer checks every entry of this array, and the same array is requested from the
     * system with code 126. On API levels below M none of them are checked.
     */
    public String[] permissionRequired = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public NetworkHelper networkHelper;
    /**
     * Holds the intent from the latest launchPlayer call. onRequestPermissionsResult starts it
     * once the granted count matches the requested count.
     */
    public Intent savedIntent;
    /**
     * Playlist rows from DatabaseHelper, each giving an audioId. playListAudioData holds the
     * matching AudioLyricsStory records in the same order.
     */
    public List<AudioPlayList> playListAudios;
    public LinearLayout musicLayout;
    public LinearLayout musicDataLayout;
    public LinearLayout noDownloadLayout;
    public TextView musicTitle;
    public ImageView musicStatusIcon;
    public ImageView musicCancelIcon;
    public ImageView musicNextIcon;
    public ImageView musicPreviousIcon;
    /**
     * All three receivers are created lazily in onResume and kept afterwards, so onPause
     * unregisters the same instances that onResume registered.
     */
    public PlayListAudioActivity.AudioStatusReceiver audioStatusReceiver;
    public List<AudioLyricsStory> playListAudioData;
    public AudioPlayList playListAudio;
    public PlayListAudioActivity.MiniPlayerReceiver miniPlayerReceiver;
    public ConnectivityReceiver connectivityReceiver;
    public RecyclerView recyclerView;
    public PlaylistAudioAdapter playListAdapter;
    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is showing, while audio plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_list_audio);

        toolbar = findViewById(R.id.toolbar_share);
        drawerIcon = toolbar.findViewById(R.id.imgDrawer);
        drawerIcon.setVisibility(View.GONE);
        shareIcon = toolbar.findViewById(R.id.imgShare);
        // The remove drawable is set but the icon stays hidden, so the toolbar shows only the back
        // arrow and the title.
        shareIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove));
        shareIcon.setVisibility(View.GONE);
        titleText= toolbar.findViewById(R.id.txtTitle);
        setSupportActionBar(this.toolbar);
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.recyclerView = this.findViewById(R.id.rvDownloadMusicList);
        this.noDownloadLayout = this.findViewById(R.id.no_download_music);
        this.networkHelper = new NetworkHelper();
        this.musicLayout = this.findViewById(R.id.music_layout);
        this.musicDataLayout = this.findViewById(R.id.music_data_layout);
        this.musicStatusIcon = this.findViewById(R.id.music_status_icon);
        this.musicCancelIcon = this.findViewById(R.id.music_cancel_icon);
        this.musicNextIcon = this.findViewById(R.id.music_next);
        this.musicTitle = this.findViewById(R.id.music_title);
        this.musicPreviousIcon = this.findViewById(R.id.music_previous);
        // Starts as an empty list, so the field is never null even when the intent has no
        // "play_list_id" extra.
        this.playListAudioData = new ArrayList();

        // Without the "play_list_id" extra, the title, the list and the adapter are all left
        // unset.
        if(this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("play_list_id")) {
            int playListId = this.getIntent().getExtras().getInt("play_list_id");
            String playListName = this.getIntent().getExtras().getString("play_list_name");
            // The count arrives as a string and is only stored on playListAudio, which is then
            // handed to the adapter.
            String playListCount = this.getIntent().getExtras().getString("play_list_count");
            titleText.setText(playListName);
            this.playListAudio = new AudioPlayList();
            this.playListAudio.playListId = playListId;
            this.playListAudio.playListName = playListName;
            this.playListAudio.playListCount = playListCount;
            // One query fetches the playlist rows. The loop below then runs one getAudioById per
            // row, so five rows give six lookups in total, and the results keep the row order.
            this.playListAudios = DatabaseHelper.getPlayListAudios(playListId);
            this.playListAudioData = new ArrayList();
            this.playListAudioData.clear();
            if(this.playListAudios.size() > 0) {
                for(int j = 0; j < this.playListAudios.size(); j++) {
                    AudioLyricsStory storyData = DatabaseHelper.getAudioById(this.playListAudios.get(j).audioId);
                    this.playListAudioData.add(storyData);
                }
            }

            // An empty playlist shows the no-download layout instead of the list. The adapter is
            // made either way, as the receivers and the mini player redraw through it.
            this.playListAdapter = new PlaylistAudioAdapter(this, this.playListAudioData, this.playListAudio, this, this);
            if(this.playListAudioData.size() > 0) {
                // The layout manager is built on the application context, while the divider and
                // the animation use this activity.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
                this.recyclerView.setLayoutManager(mLayoutManager);
                this.recyclerView.setHasFixedSize(true);
                // Loads the from-bottom layout animation and schedules it, so the rows animate
                // when they are first laid out.
                this.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.recyclerView.getContext(), R.anim.layout_animation_from_bottom));
                this.recyclerView.scheduleLayoutAnimation();
                this.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                this.recyclerView.setAdapter(this.playListAdapter);
                // notify the adapter's observers that the data changed
                this.playListAdapter.notifyDataSetChanged();
                this.recyclerView.setVisibility(View.VISIBLE);
                this.noDownloadLayout.setVisibility(View.GONE);
            } else {
                this.recyclerView.setVisibility(View.GONE);
                this.noDownloadLayout.setVisibility(View.VISIBLE);
            }

        }

        this.adView = this.findViewById(R.id.adView);
        // A banner is requested and shown only when the preference under AppUtils.addLoadKey reads
        // false. Otherwise the ad view is hidden and never loaded.
        if(!PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            this.adView.setVisibility(View.VISIBLE);
        } else {
            this.adView.setVisibility(View.GONE);
        }

    }


    /**
     * The intent is stored first, so onRequestPermissionsResult can start it after a request. The
     * loop marks the check as passed for each granted permission and stops at the first denied
     * one. For example, phone state granted and storage read denied ends false, and write storage
     * is never checked.
     */
    @Override
    public void launchPlayer(Context context, Intent intent) {
        savedIntent = intent;
        boolean allPermissionGranted = false;
        // On API levels below M, or when context or the permission array is null, no check runs
        // and the intent starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissionRequired != null) {

            for (String permission : permissionRequired) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    allPermissionGranted = true;
                } else {
                    allPermissionGranted = false;
                    break;
                }
            }
        } else {
            allPermissionGranted = true;
        }
        if (allPermissionGranted) {
            startActivity(intent);
        } else {
            // On denial, the phone-state rationale is tested first and the storage-read rationale
            // second. Each shows a non-cancelable dialog. When neither applies, the system request
            // is made with code 126. Write storage has no dialog of its own.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayListAudioActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // This settings action with a package: URI built from getPackageName opens
                        // this app's system details page, where the user can grant the permissions
                        // by hand.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Dismissing only closes the dialog. The stored intent stays unstarted
                        // until a later launchPlayer call or a granted request.
                        dialog.dismiss();
                    }
                });
                builder.show();

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayListAudioActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.storage_permission_message));
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);


                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.show();

            } else {
                ActivityCompat.requestPermissions(this, permissionRequired, 126);
            }
            // Every path that does not start the player empties the shared highlight ids and
            // played flags, then redraws the list from that empty state.
            AppUtils.highlightedAudioIds.clear();
            AppUtils.playedFlags.clear();
            this.playListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Offline with no local file at AppUtils.currentAudioPath means the current audio cannot keep
     * playing. The mini player is hidden and the shared player state is reset.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        AppLog.logDebug("Connection Status :" + isConnected);
        if(!isConnected) {
            // Only going offline is handled here. Regaining the connection does not bring back the
            // mini player, which is shown again only by onResume.
            File file = new File(AppUtils.currentAudioPath);
            if(!file.exists()) {
                this.musicLayout.setVisibility(View.GONE);
                AppUtils.resetPlayerState(this);
                this.playListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar up arrow both end here. They set the shared AppUtils.isCompleted
        // flag before the activity finishes.
        AppUtils.isCompleted = true;
        this.finish();
    }

    @Override
    public void onDestroy() {
        if(this.adView != null) {
            this.adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        // Home is handled above, but super still runs and its return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Every receiver registered in onResume is unregistered here. The fields are not cleared,
        // so the next onResume reuses the same objects.
        super.onPause();
        if(this.adView != null) {
            this.adView.pause();
        }

        if(this.connectivityReceiver != null) {
            this.unregisterReceiver(this.connectivityReceiver);
        }

        if(this.miniPlayerReceiver != null) {
            this.unregisterReceiver(this.miniPlayerReceiver);
        }

        if(this.audioStatusReceiver != null) {
            this.unregisterReceiver(this.audioStatusReceiver);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 126 is the request code used in launchPlayer. Each granted result adds one, so three of
        // three grants start savedIntent, while two of three fall through to the dialogs.
        if (requestCode == 126) {
            int grantedCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (requestCode == 126) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        grantedCount++;
                    }
                }
            }
            if (grantedCount == permissions.length) {
                startActivity(savedIntent);
            } else {
                // This repeats the rationale dialogs from launchPlayer, but without a fallback
                // request. When neither rationale applies, no dialog appears and only the shared
                // markers are cleared.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayListAudioActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);

                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    builder.show();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PlayListAudioActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.storage_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);


                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
                AppUtils.highlightedAudioIds.clear();
                AppUtils.playedFlags.clear();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.adView != null) {
            this.adView.resume();
        }

        // The listener is a static field, so this assignment redirects connectivity callbacks to
        // this activity until another screen sets it.
        ConnectivityReceiver.listener = this;
        if(this.connectivityReceiver == null) {
            this.connectivityReceiver = new ConnectivityReceiver();
        }

        // The connectivity receiver is given the system CONNECTIVITY_CHANGE action and reports to
        // onConnectivityChanged through the listener set above.
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.connectivityReceiver, connectivityFilter);

        if(this.miniPlayerReceiver == null) {
            this.miniPlayerReceiver = new PlayListAudioActivity.MiniPlayerReceiver();
        }

        // Broadcasts with this action only adjust the next button, through MiniPlayerReceiver.
        IntentFilter miniPlayerFilter = new IntentFilter("update_mini_player");
        this.registerReceiver(this.miniPlayerReceiver, miniPlayerFilter);

        if(this.audioStatusReceiver == null) {
            this.audioStatusReceiver = new PlayListAudioActivity.AudioStatusReceiver();
        }

        // One receiver takes all of these actions, and onReceive branches on the action string.
        // GUI_UPDATE_ACTION carries most of the state as extras.
        IntentFilter audioStatusFilter = new IntentFilter();
        audioStatusFilter.addAction("GUI_UPDATE_ACTION");
        audioStatusFilter.addAction("PLAYLIST_AUDIO_ID");
        audioStatusFilter.addAction("NEXT_ACTION");
        audioStatusFilter.addAction("PREVIOUS_ACTION");
        audioStatusFilter.addAction("PLAY_ACTION");
        audioStatusFilter.addAction("PAUSE_ACTION");
        audioStatusFilter.addAction("LOADED_ACTION");
        audioStatusFilter.addAction("LOADING_ACTION");
        audioStatusFilter.addAction("DELETE_ACTION");
        audioStatusFilter.addAction("COMPLETE_ACTION");
        this.registerReceiver(this.audioStatusReceiver, audioStatusFilter);
        // The bar is shown only while PlayerService.mediaPlayer exists. The click listeners below
        // are set again on every resume, replacing the earlier ones.
        if(PlayerService.mediaPlayer != null) {
            if(this.musicLayout != null) {
                this.musicLayout.setVisibility(View.VISIBLE);
                // An empty current name keeps whatever title the view already shows.
                if(!AppUtils.currentAudioName.equalsIgnoreCase("")) {
                    this.musicTitle.setText(AppUtils.currentAudioName);
                }

                // Next shows only in playlist mode with more than one queued song.
                // MiniPlayerReceiver later updates it by song count alone.
                if(AppUtils.isMusicPlayList && AudioStore.currentPlaylist.songs.size() > 1) {
                    this.musicNextIcon.setVisibility(View.VISIBLE);
                } else {
                    this.musicNextIcon.setVisibility(View.GONE);
                }

                // Previous is shown only for the player whose key equals AppUtils.fenronorPlayerKey,
                // and only when its queue holds more than one song.
                if(AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.fenronorPlayerKey) && AudioStore.currentPlaylist.songs.size() > 1) {
                    this.musicPreviousIcon.setVisibility(View.VISIBLE);
                } else {
                    this.musicPreviousIcon.setVisibility(View.GONE);
                }

                // playedFlags is rebuilt to hold a single entry, the current audio id, set to true
                // while playing and false otherwise, before the list redraws.
                if(PlayerService.mediaPlayer.isPlaying()) {
                    if(AppUtils.playedFlags != null) {
                        AppUtils.playedFlags.clear();
                        AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                    }

                    this.musicStatusIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_pause_black));
                } else {
                    if(AppUtils.playedFlags != null) {
                        AppUtils.playedFlags.clear();
                        AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                    }

                    this.musicStatusIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_play_black));
                }

                this.playListAdapter.notifyDataSetChanged();
                // A tap on the bar opens the full player that matches AppUtils.currentPlayerType.
                // The music player gets the local path when that file exists, or the URL key when
                // online. Otherwise an offline dialog is shown. Any other type opens
                // AdhyayPlayerActivity.
                this.musicDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.musicPlayerKey)) {
                            File file = new File(AppUtils.currentAudioPath);
                            if(file.exists()) {
                                Intent intent = new Intent(PlayListAudioActivity.this, PlayerActivity.class);
                                intent.putExtra("langId", "");
                                intent.putExtra("audioId", AppUtils.currentAudioId);
                                intent.putExtra("audioName", AppUtils.currentAudioName);
                                intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                intent.putExtra("audioPlayStatus", AppUtils.filePathKey);
                                intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                                // -1 means there is no current playlist. The id is passed only for
                                // a "PLAY_LIST" queue and only on the local-file path.
                                if(AppUtils.currentQueueType.equalsIgnoreCase("PLAY_LIST") && AppUtils.currentPlaylistId != -1) {
                                    intent.putExtra("play_list_id", AppUtils.currentPlaylistId);
                                }

                                PlayListAudioActivity.this.startActivity(intent);
                            } else if(PlayListAudioActivity.this.networkHelper.isNetworkAvailable(PlayListAudioActivity.this)) {
                                Intent intent = new Intent(PlayListAudioActivity.this, PlayerActivity.class);
                                intent.putExtra("langId", "");
                                intent.putExtra("audioId", AppUtils.currentAudioId);
                                intent.putExtra("audioName", AppUtils.currentAudioName);
                                intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                intent.putExtra("audioPlayStatus", AppUtils.urlKey);
                                intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                                PlayListAudioActivity.this.startActivity(intent);
                            } else {
                                PlayListAudioActivity.this.networkHelper.showInternetErrorDialog(PlayListAudioActivity.this);
                            }
                        } else {
                            // The list is created when missing, because the clear and add that
                            // follow need an instance.
                            if(AppUtils.highlightedAudioIds == null) {
                                AppUtils.highlightedAudioIds = new ArrayList();
                            }

                            // Only the current audio id stays highlighted, and isAudioLoaded is
                            // set before AdhyayPlayerActivity opens.
                            AppUtils.highlightedAudioIds.clear();
                            AppUtils.highlightedAudioIds.add(AppUtils.currentAudioId);
                            AppUtils.isAudioLoaded = true;
                            Intent intent = new Intent(PlayListAudioActivity.this, AdhyayPlayerActivity.class);
                            intent.putExtra("shlokId", AppUtils.currentAudioId);
                            intent.putExtra("fenronorId", AppUtils.currentCategoryId);
                            intent.putExtra("chapterId", AppUtils.currentSubCategoryId);
                            intent.putExtra("isFavourite", AppUtils.isPlayingFavourites);
                            PlayListAudioActivity.this.startActivity(intent);
                        }

                    }
                });
                this.musicNextIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skipping is left to PlayerService. Here the list redraws and the time
                        // range is cleared when the NEXT_ACTION or PREVIOUS_ACTION broadcast
                        // arrives.
                        PlayerService.next(PlayListAudioActivity.this);
                    }
                });
                this.musicPreviousIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerService.previous(PlayListAudioActivity.this);
                    }
                });
                this.musicCancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the bar hides it, clears the shared player state through
                        // AppUtils.resetPlayerState, and redraws the rows from that reset state.
                        PlayListAudioActivity.this.musicLayout.setVisibility(View.GONE);
                        AppUtils.resetPlayerState(PlayListAudioActivity.this);
                        PlayListAudioActivity.this.playListAdapter.notifyDataSetChanged();
                    }
                });
                this.musicStatusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is switched before the service call, to show the state the tap
                        // asks for. The PLAY_ACTION and PAUSE_ACTION broadcasts then set it again.
                        if(PlayerService.mediaPlayer.isPlaying()) {
                            PlayListAudioActivity.this.musicStatusIcon.setImageDrawable(PlayListAudioActivity.this.getResources().getDrawable(R.drawable.ic_play_black));
                            PlayerService.pause(PlayListAudioActivity.this);
                        } else {
                            PlayListAudioActivity.this.musicStatusIcon.setImageDrawable(PlayListAudioActivity.this.getResources().getDrawable(R.drawable.ic_pause_black));
                            PlayerService.play(PlayListAudioActivity.this);
                        }

                    }
                });
            }
        } else {
            this.musicLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Updates only the next button from the queue size. Unlike onResume, it does not check
     * AppUtils.isMusicPlayList.
     */
    public class MiniPlayerReceiver extends BroadcastReceiver {
        public MiniPlayerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null playlist or null song list skips the update. A queue of zero or one songs
            // hides next, and two or more show it.
            if(intent.getAction().equals("update_mini_player") && AudioStore.currentPlaylist != null && AudioStore.currentPlaylist.songs != null) {
                if(AudioStore.currentPlaylist.songs.size() <= 1) {
                    if(PlayListAudioActivity.this.musicNextIcon != null) {
                        PlayListAudioActivity.this.musicNextIcon.setVisibility(View.GONE);
                    }
                } else if(PlayListAudioActivity.this.musicNextIcon != null) {
                    PlayListAudioActivity.this.musicNextIcon.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Copies the service's broadcasts into AppUtils fields and into the mini player, and redraws
     * the list on each state change. Progress updates also enforce the custom time range.
     */
    public class AudioStatusReceiver extends BroadcastReceiver {
        /**
         * The last reported position in whole seconds, overwritten by each progress broadcast that
         * carries it.
         */
        public int elapsedSeconds;

        public AudioStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress is read only when a total time is present, even though only the actual time
            // is used below.
            if(intent.getAction().equals("GUI_UPDATE_ACTION") && intent.hasExtra("TOTAL_TIME_VALUE_EXTRA")) {
                if(intent.hasExtra("ACTUAL_TIME_VALUE_EXTRA")) {
                    // The service sends milliseconds and this keeps whole seconds, for example
                    // 65432 becomes 65. It is compared against AppUtils.rangeEndSec as seconds, and
                    // a missing value gives 0.
                    this.elapsedSeconds = intent.getIntExtra("ACTUAL_TIME_VALUE_EXTRA", 0) / 1000;
                    AppLog.logDebug("Actual Time :" + this.elapsedSeconds + ", Custom Player : " + AppUtils.isTimeRangeSet + ", End Time : " + AppUtils.rangeEndSec);
                    // custom player: when the end time is reached, repeat from the start position or pause there
                    if(AppUtils.isTimeRangeSet && this.elapsedSeconds >= AppUtils.rangeEndSec) {
                        AppLog.logDebug("Play Audio :: " + AppUtils.rangeRepeatCount);
                        // AppUtils.rangeRepeatCount counts the plays left in the custom range. Each pass
                        // above 1 uses one and loops back, so a value of 3 plays the range twice
                        // more and then pauses.
                        if(AppUtils.rangeRepeatCount > 1) {
                            AppLog.logDebug("Custom Current Audio Repeat");
                            --AppUtils.rangeRepeatCount;
                            // AppUtils.rangeStartSec holds seconds here and is scaled back to
                            // milliseconds for the seek, so 30 seeks to 30000.
                            PlayerService.seekTo(PlayListAudioActivity.this, AppUtils.rangeStartSec * 1000);
                            PlayerService.play(PlayListAudioActivity.this);
                        } else {
                            AppLog.logDebug("Custom Current Audio Pause");
                            PlayerService.pause(PlayListAudioActivity.this);
                            PlayerService.seekTo(PlayListAudioActivity.this, AppUtils.rangeStartSec * 1000);
                        }
                    }
                }

                // Each extra is optional. Only the extras present overwrite their shared field, so
                // a broadcast without one keeps the earlier value.
                if(intent.hasExtra("URL_EXTRA")) {
                    AppUtils.currentAudioPath = intent.getStringExtra("URL_EXTRA");
                }

                if(intent.hasExtra("COVER_URL_EXTRA")) {
                    AppUtils.currentAudioImage = intent.getExtras().getString("COVER_URL_EXTRA");
                }

                if(intent.hasExtra("SONG_DESCRIPTION")) {
                    AppUtils.currentAudioDescription = intent.getExtras().getString("SONG_DESCRIPTION");
                }

                if(intent.hasExtra("ARTIST_EXTRA")) {
                    AppUtils.currentSingerName = intent.getExtras().getString("ARTIST_EXTRA");
                }

                // A new current id replaces playedFlags with a single true entry, so that row
                // shows as playing after the redraw.
                if(intent.hasExtra("PLAYLIST_AUDIO_ID")) {
                    AppUtils.currentAudioId = intent.getExtras().getString("PLAYLIST_AUDIO_ID");
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(AppUtils.currentAudioId, Boolean.valueOf(true));
                    PlayListAudioActivity.this.playListAdapter.notifyDataSetChanged();
                }

                if(intent.hasExtra("TITLE_EXTRA")) {
                    AppUtils.currentAudioName = intent.getExtras().getString("TITLE_EXTRA");
                    // The view is checked because the broadcast can arrive before the title view
                    // is bound.
                    if(PlayListAudioActivity.this.musicTitle != null) {
                        PlayListAudioActivity.this.musicTitle.setText(AppUtils.currentAudioName);
                    }
                }

                if(intent.hasExtra("PLAY_LIST_AUDIO_CATEGORY_ID")) {
                    AppUtils.currentCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_CATEGORY_ID");
                }

                if(intent.hasExtra("PLAY_LIST_AUDIO_SUBCATEGORY_ID")) {
                    AppUtils.currentSubCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_SUBCATEGORY_ID");
                }
            }

            // Changing track clears isTimeRangeSet, so a range set for the previous audio no
            // longer pauses or loops the new one.
            if(intent.getAction().equals("NEXT_ACTION")) {
                AppLog.logDebug("Next Action Play");
                PlayListAudioActivity.this.playListAdapter.notifyDataSetChanged();
                AppUtils.isTimeRangeSet = false;
            }

            if(intent.getAction().equals("PREVIOUS_ACTION")) {
                AppLog.logDebug("Previous Action Play");
                PlayListAudioActivity.this.playListAdapter.notifyDataSetChanged();
                AppUtils.isTimeRangeSet = false;
            }

            // Each branch tests a different action string, so one intent runs at most one of these
            // blocks. Complete and pause both show the play icon and set the current id to false.
            if(intent.getAction().equals("COMPLETE_ACTION")) {
                AppLog.logDebug("Audio List Complete.");
                if(PlayListAudioActivity.this.musicStatusIcon != null) {
                    PlayListAudioActivity.this.musicStatusIcon.setImageDrawable(PlayListAudioActivity.this.getResources().getDrawable(R.drawable.ic_play_black));
                }

                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, Boolean.valueOf(false));
                PlayListAudioActivity.this.playListAdapter.notifyDataSetChanged();
            }

            if(intent.getAction().equals("PAUSE_ACTION")) {
                AppLog.logDebug("Audio Pause.");
                if(PlayListAudioActivity.this.musicStatusIcon != null) {
                    PlayListAudioActivity.this.musicStatusIcon.setImageDrawable(PlayListAudioActivity.this.getResources().getDrawable(R.drawable.ic_play_black));
                }

                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, Boolean.valueOf(false));
                PlayListAudioActivity.this.playListAdapter.notifyDataSetChanged();
            }

            // Play is the reverse case. It shows the pause icon and sets playedFlags to a single
            // true entry for the current audio before redrawing.
            if(intent.getAction().equals("PLAY_ACTION")) {
                AppLog.logDebug("Audio Play.");
                if(PlayListAudioActivity.this.musicStatusIcon != null) {
                    PlayListAudioActivity.this.musicStatusIcon.setImageDrawable(PlayListAudioActivity.this.getResources().getDrawable(R.drawable.ic_pause_black));
                }

                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, Boolean.valueOf(true));
                PlayListAudioActivity.this.playListAdapter.notifyDataSetChanged();
            }

        }
    }
}
