/*
 * Runs the now-playing screen for one audio. onCreate builds a queue of Song objects from one of
 * three sources: the local database (a saved playlist or the downloads list), a single downloaded
 * file, or one streamed URL. It publishes the queue to AudioStore.currentPlaylist and drives
 * PlayerService with it. State is shared with the service through the static
 * PlayerService.mediaPlayer, AudioStore.currentPlaylist and the AppUtils current-audio fields, and
 * reopening the same audio id only re-sends play or pause. PlaybackReceiver is registered in
 * onResume and unregistered in onPause, and turns service broadcasts into seek bar, time label,
 * header and button updates.
 */
package com.ws.divyabharat.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.PlayerStoryCheckCallback;
import app.listeners.PlayerSeekDoneRunnable;
import app.listeners.PlayerRepeatPanelListener;
import app.listeners.PlayerRepeatDialogListener;
import app.listeners.PlayerRepeatOneListener;
import app.listeners.PlayerRepeatTwoListener;
import app.listeners.PlayerRepeatThreeListener;
import app.listeners.PlayerRepeatFourListener;
import app.listeners.PlayerRepeatFiveListener;
import app.listeners.PlayerPlayAudioListener;
import app.listeners.AudioShareClickListener;
import app.listeners.PauseClickListener;
import app.listeners.PlayerPreviousListener;
import app.listeners.PlayerNextListener;
import app.listeners.PlayerForwardListener;
import app.listeners.PlayerRewindListener;
import app.listeners.PlayerVolumeDownListener;
import app.listeners.PlayerVolumeUpListener;
import app.listeners.PlayerMuteListener;
import app.listeners.PlayerUnmuteListener;
import app.listeners.StoryOpenListener;
import app.model.AudioItem;
import app.model.AudioLyricsStory;
import app.model.StoryRequest;
import app.model.StoryResponse;
import app.model.AudioPlayList;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;
import app.imageloader.ImageLoader;
import app.database.DatabaseHelper;
import app.song.Song;
import app.song.SongCollection;
import app.network.ApiRequestTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import media.common.AudioStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends AppCompatActivity {
    /**
     * Filled from DatabaseHelper.getAudioById for the opened id, both in the local branches of
     * onCreate and again when the id exists in the database.
     */
    public AudioLyricsStory audioCollection;
    /**
     * Created while the activity is built on the main thread, so runnables posted here, such as
     * the delayed seek completion, run on the UI thread.
     */
    public Handler handler = new Handler();
    public SeekBar seekBar;
    public TextView timeText;
    public TextView durationText;
    public String primaryLanguage = "";
    public String secondaryLanguage = "";
    public String descriptionLanguage = "";
    public String audioId = "";
    public String audioName = "";
    public String audioFilePath = "";
    public String audioImagePath = "";
    public String audioDescription = "";
    public String audioSingerName = "";
    public ImageButton nextButton;
    public ImageButton prevButton;
    public ImageButton pauseButton;
    public ImageButton playButton;
    public ImageButton forwardButton;
    public ImageButton rewindButton;
    public ImageView volumePlusView;
    public ImageView volumeMinusView;
    public LinearLayout repeatOptionsLayout;
    public TextView repeat1Text;
    public TextView repeat2Text;
    public TextView repeat3Text;
    public TextView repeat4Text;
    public TextView repeat5Text;
    public TextView repeatCustomText;
    public ImageButton repeatButton;
    public LinearLayout muteLayout;
    public LinearLayout unmuteLayout;
    public ArrayList<Object> playlistItems;
    public ArrayList<Object> playlistIds;
    public SharedPreferences prefs;
    public NetworkHelper networkUtil;
    public ApiRequestTask apiTask;
    public ImageView audioImage;
    public TextView storyText;
    public ImageLoader imageLoader;
    public TextView titleText;
    public TextView singerText;
    public ImageView drawerIcon;
    public ImageView shareIcon;
    public Toolbar toolbar;
    public AdView adView;
    public String pendingAudioId;
    public boolean isInitialized = false;
    /**
     * Set true as soon as the user touches the seek bar. While it is true, PlaybackReceiver
     * ignores position broadcasts, so the thumb is not pulled back under the finger. On release,
     * onStopTrackingTouch posts PlayerSeekDoneRunnable with this activity 150 ms later.
     */
    public boolean isSeeking;

    /**
     * The queue built in onCreate and published to AudioStore.currentPlaylist. It stays null when
     * the stream branch finds no network.
     */
    public SongCollection playlist;
    public Context context;
    /**
     * Created on the first onResume and reused afterwards, so the same instance is registered in
     * onResume and unregistered in onPause.
     */
    public PlaybackReceiver playbackReceiver;

    /**
     * Splits a count of seconds into parts and drops the hours field when it is zero. Example:
     * 3725 gives hours 1, minutes 62 % 60 = 2 and seconds 5, so "01:02:05". Example: 125 gives
     * hours 0, so "02:05".
     */
    public static String formatTime(int seconds) {
        long minutes = (seconds / 60) % 60;
        long hours = seconds / 3600;
        long secs = seconds % 60;
        return hours != 0 ? String.format("%02d:%02d:%02d", hours, minutes, secs) : String.format("%02d:%02d", minutes, secs);
    }

    /**
     * Must run after seekBar has been looked up. onCreate calls it in every branch except the
     * no-network one. The listener keeps the last progress value in its own field so the release
     * handler can seek to it. A drag updates the elapsed label at once instead of waiting for the
     * next service broadcast.
     */
    public void setupSeekBar() {
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last value reported by onProgressChanged, in seconds. It is 0 until the first
            // change.
            public int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressVal, boolean fromUser) {
                this.progress = progressVal;
                PlayerActivity.this.seekBar.setProgress(progressVal);
                // Only user drags rewrite the label here. Progress set by PlaybackReceiver comes
                // with its own label update.
                if (fromUser) {
                    timeText.setText(formatTime(this.progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Blocks PlaybackReceiver from moving the bar for the length of the drag.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The completion runnable waits 150 ms, while the seek request goes to the service
                // at once. Example: releasing at 90 seeks to 90000 ms.
                handler.postDelayed(new PlayerSeekDoneRunnable(PlayerActivity.this), 150L);
                PlayerActivity activity = PlayerActivity.this;
                int progressSec = this.progress;
                // The seek bar works in seconds, the service in milliseconds
                PlayerService.seekTo(activity, progressSec * 1000);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a link, the flag is cleared first so it fires only once.
        // The dashboard is then started with CLEAR_TASK and NEW_TASK, so it replaces the whole
        // task stack instead of leaving the user with nothing behind this screen. In every other
        // case the activity just finishes.
        if (AppUtils.isOpenedFromLink) {
            AppUtils.isOpenedFromLink = false;
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player_new);
        context = this;
        this.timeText = findViewById(R.id.tvTime);
        this.durationText = findViewById(R.id.tvDuration);
        this.nextButton = findViewById(R.id.btn_next);
        this.prevButton = findViewById(R.id.btn_prev);
        this.playButton = findViewById(R.id.btn_play);
        this.pauseButton = findViewById(R.id.btn_pause);
        this.forwardButton = findViewById(R.id.btn_forward);
        this.rewindButton = findViewById(R.id.btn_reward);
        this.volumePlusView = findViewById(R.id.ltVolumePlus);
        this.volumeMinusView = findViewById(R.id.ltVolumeMinus);
        this.seekBar = findViewById(R.id.seekBar);
        this.muteLayout = findViewById(R.id.ltMuteLayout);
        this.unmuteLayout = findViewById(R.id.ltUnMuteLayout);
        this.audioImage = findViewById(R.id.imgAudio);
        this.storyText = findViewById(R.id.txtViewStory);
        this.imageLoader = new ImageLoader(this);
        this.networkUtil = new NetworkHelper();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefs.edit();
        // Launch extras. The local branches rely only on audioId and re-read everything else from
        // the database. The stream branch uses the name, path, image, description and singer
        // extras directly.
        this.audioId = getIntent().getStringExtra("audioId");
        this.audioName = getIntent().getStringExtra("audioName");
        getIntent().getStringExtra("audioPlayStatus");
        this.audioFilePath = getIntent().getStringExtra("audioFilePath");
        this.audioImagePath = getIntent().getStringExtra("audioImagePath");
        this.audioDescription = getIntent().getStringExtra("audioDescription");
        this.audioSingerName = getIntent().getStringExtra("audioSingerName");
        this.toolbar = findViewById(R.id.toolbar_share);
        this.drawerIcon = this.toolbar.findViewById(R.id.imgDrawer);
        this.drawerIcon.setVisibility(View.GONE);
        this.shareIcon = this.toolbar.findViewById(R.id.imgShare);
        this.shareIcon.setVisibility(View.VISIBLE);
        this.titleText = this.toolbar.findViewById(R.id.txtTitle);
        this.singerText = this.toolbar.findViewById(R.id.txtSingerName);
        this.titleText.setText("Player");
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.titleText.setText(this.audioName);
        // Each language falls back to defaultLang separately when its saved value is empty.
        // Example: an empty WrittenCues with WrittenCues1 set gives a primary of defaultLang and
        // keeps the secondary. primaryLanguage is later sent as LanguageID in the story request.
        this.primaryLanguage = PrefsManager.getInstance(this.context).getString("WrittenCues");
        this.secondaryLanguage = PrefsManager.getInstance(this.context).getString("WrittenCues1");
        this.descriptionLanguage = PrefsManager.getInstance(this.context).getString("descLanguage");
        if (this.primaryLanguage.equals("")) {
            this.primaryLanguage = PrefsManager.getInstance(this.context).getString("defaultLang");
        }
        if (this.secondaryLanguage.equals("")) {
            this.secondaryLanguage = PrefsManager.getInstance(this.context).getString("defaultLang");
        }
        if (this.descriptionLanguage.equals("")) {
            this.descriptionLanguage = PrefsManager.getInstance(this.context).getString("defaultLang");
        }
        PrefsManager.getInstance(this.context).getString("fileDirectory");
        this.playlistItems = new ArrayList<>();
        this.playlistIds = new ArrayList<>();
        this.repeatOptionsLayout = findViewById(R.id.select_repete_option_layout);
        this.repeat1Text = findViewById(R.id.repeat_1);
        this.repeat2Text = findViewById(R.id.repeat_2);
        this.repeat3Text = findViewById(R.id.repeat_3);
        this.repeat4Text = findViewById(R.id.repeat_4);
        this.repeat5Text = findViewById(R.id.repeat_5);
        this.repeatCustomText = findViewById(R.id.repeat_custom);
        this.repeatButton = findViewById(R.id.repeat_music);
        // The repeat panel starts hidden, and the five fixed repeat counts start unselected, with
        // a transparent background and white text. The toggle button and each option are wired to
        // their own listener, and each listener receives this activity.
        this.repeatOptionsLayout.setVisibility(View.GONE);
        this.repeat1Text.setBackgroundColor(Color.TRANSPARENT);
        this.repeat1Text.setTextColor(getResources().getColor(R.color.colorWhite));
        this.repeat2Text.setBackgroundColor(Color.TRANSPARENT);
        this.repeat2Text.setTextColor(getResources().getColor(R.color.colorWhite));
        this.repeat3Text.setBackgroundColor(Color.TRANSPARENT);
        this.repeat3Text.setTextColor(getResources().getColor(R.color.colorWhite));
        this.repeat4Text.setBackgroundColor(Color.TRANSPARENT);
        this.repeat4Text.setTextColor(getResources().getColor(R.color.colorWhite));
        this.repeat5Text.setBackgroundColor(Color.TRANSPARENT);
        this.repeat5Text.setTextColor(getResources().getColor(R.color.colorWhite));
        this.repeatButton.setOnClickListener(new PlayerRepeatPanelListener(this));
        this.repeatCustomText.setOnClickListener(new PlayerRepeatDialogListener(this));
        this.repeat1Text.setOnClickListener(new PlayerRepeatOneListener(this));
        this.repeat2Text.setOnClickListener(new PlayerRepeatTwoListener(this));
        this.repeat3Text.setOnClickListener(new PlayerRepeatThreeListener(this));
        this.repeat4Text.setOnClickListener(new PlayerRepeatFourListener(this));
        this.repeat5Text.setOnClickListener(new PlayerRepeatFiveListener(this));
        // The source is chosen in this order: a local list when AppUtils.isMusicPlayList is set;
        // otherwise a single file when audioFilePath exists on disk; otherwise a stream of
        // audioFilePath when the network is up.
        if (AppUtils.isMusicPlayList) {
            // Play from a saved playlist or from the downloaded audio list
            AppLog.logDebug("Offline Playlist");
            AppLog.logDebug("Offline Play List");
            this.playlistItems.clear();
            this.playlistIds.clear();
            // audioCollection is filled for the opened id before the queue is known.
            this.audioCollection = DatabaseHelper.getAudioById(this.audioId);
            ArrayList<Object> items = new ArrayList<>();
            items.clear();
            // Raw list, because each element is cast to AudioLyricsStory below, so both sources
            // must hold only that type.
            ArrayList audiosToPlay;
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("play_list_id")) {
                AppLog.logDebug("Playlist Audio");
                // The presence of play_list_id alone picks this branch, and its value is read as
                // an int.
                int playlistId = getIntent().getExtras().getInt("play_list_id");
                List<AudioPlayList> playListAudios = DatabaseHelper.getPlayListAudios(playlistId);
                AppUtils.currentQueueType = "PLAY_LIST";
                // Both branches set currentPlaylistId to -1, even when a playlist id was passed,
                // so only the queue type string tells the two apart.
                AppUtils.currentPlaylistId = -1;
                // The queue is the playlist's own audios, in playlist order, as
                // PlayListAudioActivity lists them.
                for (int j = 0; j < playListAudios.size(); j++) {
                    // Precondition: every playlist audio must be in the database, because the
                    // queue loop reads audioList.get(0) from each entry.
                    items.add(DatabaseHelper.getAudioById(playListAudios.get(j).audioId));
                }
                audiosToPlay = items;
            } else {
                AppLog.logDebug("Download Audio List");
                AppUtils.currentQueueType = "DOWNLOAD_LIST";
                AppUtils.currentPlaylistId = -1;
                audiosToPlay = DatabaseHelper.getDownloadedAudios();
            }
            // Audio ids are compared without regard to case against the id saved in
            // AppUtils.currentAudioId. A different id tears down the current player and service and
            // builds a fresh queue. The same id only resumes or refreshes the running player.
            if (!this.audioId.equalsIgnoreCase(AppUtils.currentAudioId)) {
                AppLog.logDebug("New Audio Play");
                // The static player is paused and its reference dropped before the service is
                // stopped, so no player from the previous queue stays reachable.
                if (PlayerService.mediaPlayer != null) {
                    if (PlayerService.mediaPlayer.isPlaying()) {
                        PlayerService.mediaPlayer.pause();
                    }
                    PlayerService.mediaPlayer = null;
                }
                if (AppUtils.isServiceRunning(this.context, PlayerService.class)) {
                    Intent mIntent = new Intent(this.context, PlayerService.class);
                    this.context.stopService(mIntent);
                }
                // Each story contributes only its first AudioItem, and its duration is measured
                // from the downloaded file by AudioStore.getDuration. selectedPosition stays 0
                // when the opened id is not in the list, so playback then starts at the first
                // entry. Example: ids a, b, c opened with "B" give position 1, because the match
                // ignores case.
                ArrayList<Song> songs = new ArrayList<>();
                int selectedPosition = 0;
                for (int i = 0; i < audiosToPlay.size(); i++) {
                    AudioLyricsStory audioItem = (AudioLyricsStory) audiosToPlay.get(i);
                    AudioItem audio = audioItem.audioList.get(0);
                    Song song = new Song();
                    song.audioId = audio.audioId;
                    song.title = audio.audioName;
                    song.duration = AudioStore.getDuration(audio.downloadAudioPath);
                    song.artist = audio.singerName;
                    song.url = audio.downloadAudioPath;
                    song.imageUrl = audio.audioImage;
                    song.categoryId = audio.categoryId;
                    song.subCategoryId = audio.singerId;
                    song.audioDescription = audio.audioDescription;
                    song.isPlayingStatus = true;
                    songs.add(song);
                    if (this.audioId.equalsIgnoreCase(audio.audioId)) {
                        selectedPosition = i;
                    }
                }
                this.playlist = new SongCollection();
                this.playlist.name = getResources().getString(R.string.app_name);
                this.playlist.songs = songs;
                // The queue is published to AudioStore before PlayerService is called.
                // playPlaylist then gets the queue name and start index, and play follows.
                AudioStore.currentPlaylist = this.playlist;
                PlayerService.playPlaylist(this, this.playlist.name, selectedPosition);
                PlayerService.play(this);
            } else {
                // Same id: the player's current state is sent back to the service, play when it is
                // playing and pause when it is paused. Nothing is sent when there is no player.
                if (PlayerService.mediaPlayer != null) {
                    if (PlayerService.mediaPlayer.isPlaying()) {
                        PlayerService.play(this);
                    } else {
                        PlayerService.pause(this);
                    }
                }
            }
            // The buttons are shown unless the published queue is known to hold one song or none.
            // Example: a downloads list with one audio hides both; an unknown queue shows them.
            if (AudioStore.currentPlaylist == null || AudioStore.currentPlaylist.songs == null || AudioStore.currentPlaylist.songs.size() > 1) {
                this.nextButton.setVisibility(View.VISIBLE);
                this.prevButton.setVisibility(View.VISIBLE);
            } else {
                this.nextButton.setVisibility(View.GONE);
                this.prevButton.setVisibility(View.GONE);
            }
            // While playing the pause button is shown (each button offers the opposite action);
            // onResume and the PAUSE, PLAY and COMPLETE broadcasts switch it with the play button.
            this.pauseButton.setVisibility(View.VISIBLE);
            this.playButton.setVisibility(View.GONE);
            // The header is filled from the database for the opened id, not from the queue entry
            // at selectedPosition. The two name the same audio only when the id was found in the
            // list.
            loadAudio(this.audioId);
            setupSeekBar();
        } else {
            // Whether this path exists on disk decides between playing a local file and streaming
            // it.
            File file = new File(this.audioFilePath);
            if (file.exists()) {
                AppLog.logDebug(":Single File ");
                AppLog.logDebug("Offline Play List");
                this.playlistItems.clear();
                this.playlistIds.clear();
                this.audioCollection = DatabaseHelper.getAudioById(this.audioId);
                // Precondition: the opened id must be stored with at least one AudioItem. Only the
                // first item becomes the one-song queue.
                List<AudioItem> audioList = this.audioCollection.audioList;
                ArrayList<Song> songs2 = new ArrayList<>();
                Song song2 = new Song();
                song2.audioId = audioList.get(0).audioId;
                song2.title = audioList.get(0).audioName;
                song2.duration = AudioStore.getDuration(audioList.get(0).downloadAudioPath);
                song2.artist = audioList.get(0).singerName;
                song2.url = audioList.get(0).downloadAudioPath;
                song2.imageUrl = audioList.get(0).audioImage;
                song2.categoryId = audioList.get(0).categoryId;
                song2.subCategoryId = audioList.get(0).singerId;
                song2.audioDescription = audioList.get(0).audioDescription;
                song2.isPlayingStatus = true;
                songs2.add(song2);
                this.playlist = new SongCollection();
                this.playlist.name = getResources().getString(R.string.app_name);
                this.playlist.songs = songs2;
                AudioStore.currentPlaylist = this.playlist;
                // Unlike the list branch, a new id here does not stop the service first;
                // playPlaylist is called with index 0 right away. currentAudioId is not assigned
                // in this branch.
                if (this.audioId.equalsIgnoreCase(AppUtils.currentAudioId)) {
                    if (PlayerService.mediaPlayer != null) {
                        if (PlayerService.mediaPlayer.isPlaying()) {
                            PlayerService.play(this);
                        } else {
                            PlayerService.pause(this);
                        }
                    }
                } else {
                    PlayerService.playPlaylist(this, this.playlist.name, 0);
                    PlayerService.play(this);
                }
                // INVISIBLE keeps the buttons' layout space, unlike the GONE used for a one-song
                // local list.
                this.nextButton.setVisibility(View.INVISIBLE);
                this.prevButton.setVisibility(View.INVISIBLE);
                this.pauseButton.setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.GONE);
                // The header uses the id of the stored item, which the queue entry also carries.
                loadAudio(audioList.get(0).audioId);
                setupSeekBar();
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("SERVER File : ");
                builder.append(file.getAbsolutePath());
                AppLog.logDebug(builder.toString());
                if (this.networkUtil.isNetworkAvailable(this.context)) {
                    // Stream a single audio from the server
                    ArrayList<Song> onlineSongs = new ArrayList<>();
                    Song onlineSong = new Song();
                    onlineSong.audioId = this.audioId;
                    onlineSong.title = this.audioName;
                    // The duration is set to 0 here. The seek bar length comes later from
                    // TOTAL_TIME_VALUE_EXTRA broadcasts.
                    onlineSong.duration = 0;
                    onlineSong.artist = this.audioSingerName;
                    onlineSong.url = this.audioFilePath;
                    onlineSong.imageUrl = this.audioImagePath;
                    // Category ids are taken from the AppUtils fields. PlaybackReceiver also
                    // updates these from PLAY_LIST_AUDIO_CATEGORY_ID and
                    // PLAY_LIST_AUDIO_SUBCATEGORY_ID extras.
                    onlineSong.categoryId = AppUtils.currentCategoryId;
                    onlineSong.subCategoryId = AppUtils.currentSubCategoryId;
                    onlineSong.audioDescription = this.audioDescription;
                    onlineSong.isPlayingStatus = true;
                    onlineSongs.add(onlineSong);
                    this.playlist = new SongCollection();
                    this.playlist.name = getResources().getString(R.string.app_name);
                    this.playlist.songs = onlineSongs;
                    AudioStore.currentPlaylist = this.playlist;
                    if (this.audioId.equalsIgnoreCase(AppUtils.currentAudioId)) {
                        AppLog.logDebug("Old Audio ");
                        if (PlayerService.mediaPlayer != null) {
                            if (PlayerService.mediaPlayer.isPlaying()) {
                                PlayerService.play(this);
                            } else {
                                // When a paused stream is reopened, the player's position and
                                // duration are copied into the seek bar and labels before pause is
                                // re-sent, so the screen shows where playback stopped.
                                String currentTime = AppUtils.formatTime(PlayerService.mediaPlayer.getCurrentPosition());
                                String totalTime = AppUtils.formatTime(PlayerService.mediaPlayer.getDuration());
                                if (this.seekBar != null) {
                                    this.seekBar.setMax(PlayerService.mediaPlayer.getDuration());
                                    this.seekBar.setProgress(PlayerService.mediaPlayer.getCurrentPosition());
                                }
                                if (this.timeText != null) {
                                    this.timeText.setText(currentTime);
                                }
                                if (this.durationText != null) {
                                    this.durationText.setText(totalTime);
                                }
                                PlayerService.pause(this);
                            }
                        }
                    } else {
                        AppLog.logDebug("New  Audio ");
                        PlayerService.playPlaylist(this, this.playlist.name, 0);
                        PlayerService.play(this);
                    }
                    // Records the now-playing audio in AppUtils. It is currentAudioId that later tells
                    // whether the same audio is being reopened.
                    AppUtils.currentAudioId = this.audioId;
                    AppUtils.currentAudioName = this.audioName;
                    AppUtils.currentAudioPath = this.audioFilePath;
                    AppUtils.currentAudioImage = this.audioImagePath;
                    AppUtils.currentAudioDescription = this.audioDescription;
                    AppUtils.currentSingerName = this.audioSingerName;
                    this.nextButton.setVisibility(View.INVISIBLE);
                    this.prevButton.setVisibility(View.INVISIBLE);
                    this.pauseButton.setVisibility(View.VISIBLE);
                    this.playButton.setVisibility(View.GONE);
                    // The header comes from the intent extras, because this branch does no
                    // database lookup.
                    String imageUrl = this.audioImagePath;
                    String title = this.audioName;
                    String singer = this.audioSingerName;
                    this.titleText.setText(title);
                    this.imageLoader = new ImageLoader(this);
                    this.imageLoader.displayImage(imageUrl, this.audioImage);
                    this.singerText.setText(singer);
                    setupSeekBar();
                } else {
                    // No queue is built and the seek bar gets no listener, so playlist stays null.
                    // The control listeners below are still attached.
                    this.networkUtil.showInternetErrorDialog(this.context);
                }
            }
        }
        // Control listeners are attached after every branch, and each one receives this activity.
        this.playButton.setOnClickListener(new PlayerPlayAudioListener(this));
        this.pauseButton.setOnClickListener(new PauseClickListener(this));
        this.prevButton.setOnClickListener(new PlayerPreviousListener(this));
        this.nextButton.setOnClickListener(new PlayerNextListener(this));
        this.forwardButton.setOnClickListener(new PlayerForwardListener(this));
        this.rewindButton.setOnClickListener(new PlayerRewindListener(this));
        this.volumeMinusView.setOnClickListener(new PlayerVolumeDownListener(this));
        this.volumePlusView.setOnClickListener(new PlayerVolumeUpListener(this));
        this.muteLayout.setOnClickListener(new PlayerMuteListener(this));
        this.unmuteLayout.setOnClickListener(new PlayerUnmuteListener(this));
        // A story stored in the database is shown directly. Otherwise, with network, the story is
        // requested from the server, and with neither the story text is hidden. The click listener
        // is set in all three cases.
        if (DatabaseHelper.audioExists(this.audioId)) {
            this.audioCollection = DatabaseHelper.getAudioById(this.audioId);
            this.storyText.setVisibility(View.VISIBLE);
        } else if (this.networkUtil.isNetworkAvailable(this.context)) {
            // LanguageID is primaryLanguage after the defaultLang fallback.
            String url = "http://api.storyaudio.example/api/AudioMaster/GetAudioMasterByLanguage?AudioID=" + this.audioId + "&LanguageID=" + this.primaryLanguage;
            AppLog.logDebug(" Online Story");
            StoryRequest request = new StoryRequest();
            request.audioId = this.audioId;
            request.languageId = this.primaryLanguage;
            request.categoryId = AppUtils.currentCategoryId;
            request.subcategoryId = AppUtils.currentSubCategoryId;
            StringBuilder builder2 = new StringBuilder();
            builder2.append(" Request :");
            builder2.append(new Gson().toJson(request));
            AppLog.logDebug(builder2.toString());
            PlayerStoryCheckCallback listener = new PlayerStoryCheckCallback(this);
            // The request is sent as a JSON body while the same ids also travel in the query
            // string. PlayerStoryCheckCallback receives the StoryResponse.
            this.apiTask = new ApiRequestTask(this.context, url, listener, "SIMPLE_POST", StoryResponse.class);
            this.apiTask.execute(new String[]{new Gson().toJson(request)});
        } else {
            this.storyText.setVisibility(View.GONE);
        }
        this.storyText.setOnClickListener(new StoryOpenListener(this));
        this.shareIcon.setOnClickListener(new AudioShareClickListener(this));
        this.adView = findViewById(R.id.adView);
        // The ad loads only when the addLoadKey preference is false. The ad view is paused,
        // resumed and destroyed along with the activity.
        if (!PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            this.adView.setVisibility(View.VISIBLE);
        } else {
            this.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the activity is torn down. Nothing here stops the playback
        // service, so it keeps running after this screen closes.
        AdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow goes through onBackPressed, so the opened-from-link case also
        // returns to the dashboard.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.pause();
        }
        // Pairs with the registration in onResume, so broadcasts do not update views while the
        // activity is in the background.
        if (this.playbackReceiver != null) {
            unregisterReceiver(this.playbackReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.resume();
        }
        // The receiver is created once and keeps a reference back to this activity for its view
        // updates.
        if (this.playbackReceiver == null) {
            this.playbackReceiver = new PlaybackReceiver();
            this.playbackReceiver.activity = this;
        }
        // The filter is built with an instance initializer. It matches GUI_UPDATE_ACTION plus nine
        // more actions, and RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        registerReceiver(this.playbackReceiver, new IntentFilter("GUI_UPDATE_ACTION") {
            {
                this.addAction("PLAYLIST_AUDIO_ID");
                this.addAction("NEXT_ACTION");
                this.addAction("PREVIOUS_ACTION");
                this.addAction("PLAY_ACTION");
                this.addAction("PAUSE_ACTION");
                this.addAction("LOADED_ACTION");
                this.addAction("LOADING_ACTION");
                this.addAction("DELETE_ACTION");
                this.addAction("COMPLETE_ACTION");
            }
        }, Context.RECEIVER_NOT_EXPORTED);
        PlayerService.requestUpdate(this);
        // Buttons are re-synced from the live player each time the screen returns, because the
        // state may have changed while the receiver was unregistered.
        if (PlayerService.mediaPlayer != null) {
            if (PlayerService.mediaPlayer.isPlaying()) {
                this.pauseButton.setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.GONE);
            } else {
                this.playButton.setVisibility(View.VISIBLE);
                this.pauseButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Precondition: the id must be in the database with at least one AudioItem. The
     * PlaybackReceiver caller checks audioExists first. A new ImageLoader is created on each call.
     */
    public final void loadAudio(String audioId) {
        AudioLyricsStory audioById = DatabaseHelper.getAudioById(audioId);
        this.titleText.setText(audioById.audioList.get(0).audioName);
        this.imageLoader = new ImageLoader(this);
        this.imageLoader.displayImage(audioById.audioList.get(0).audioImage, this.audioImage);
        this.singerText.setText(audioById.audioList.get(0).singerName);
    }

    /**
     * Translates PlayerService broadcasts into updates on the activity. The activity field is set
     * in onResume, and position holds the last reported playback position in seconds.
     */
    public class PlaybackReceiver extends BroadcastReceiver {
        public PlayerActivity activity;
        public int position;

        public PlaybackReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras are read independently, so one broadcast can carry any mix of them. Times
            // arrive in milliseconds and are cut to whole seconds. Example: TOTAL_TIME_VALUE_EXTRA
            // 245900 gives 245, so the bar max is 245 and the label is 04:05.
            if (intent.getAction().equals("GUI_UPDATE_ACTION")) {
                if (intent.hasExtra("TOTAL_TIME_VALUE_EXTRA")) {
                    int totalTime = intent.getIntExtra("TOTAL_TIME_VALUE_EXTRA", 0) / 1000;
                    if (this.activity.seekBar != null) {
                        this.activity.seekBar.setMax(totalTime);
                    }
                    String duration = PlayerActivity.formatTime(totalTime);
                    if (this.activity.durationText != null) {
                        this.activity.durationText.setText(duration);
                    }
                }
                if (intent.hasExtra("ACTUAL_TIME_VALUE_EXTRA")) {
                    // The early return during a drag also skips every later extra in the same
                    // broadcast, such as the title and PLAYLIST_AUDIO_ID.
                    if (this.activity.isSeeking) {
                        return;
                    }
                    this.position = intent.getIntExtra("ACTUAL_TIME_VALUE_EXTRA", 0) / 1000;
                    String currentTime = PlayerActivity.formatTime(this.position);
                    if (this.activity.seekBar != null) {
                        this.activity.seekBar.setProgress(this.position);
                    }
                    if (this.activity.timeText != null) {
                        this.activity.timeText.setText(currentTime);
                    }
                }
                if (intent.hasExtra("URL_EXTRA")) {
                    // The AppUtils current-audio fields follow whatever track the service reports,
                    // including after next or previous.
                    AppUtils.currentAudioPath = intent.getStringExtra("URL_EXTRA");
                }
                if (intent.hasExtra("SONG_NUM_EXTRA")) {
                    intent.getIntExtra("SONG_NUM_EXTRA", 0);
                }
                if (intent.hasExtra("COVER_URL_EXTRA")) {
                    AppUtils.currentAudioImage = intent.getExtras().getString("COVER_URL_EXTRA");
                }
                if (intent.hasExtra("SONG_DESCRIPTION")) {
                    AppUtils.currentAudioDescription = intent.getExtras().getString("SONG_DESCRIPTION");
                }
                if (intent.hasExtra("TITLE_EXTRA")) {
                    AppUtils.currentAudioName = intent.getExtras().getString("TITLE_EXTRA");
                }
                if (intent.hasExtra("ARTIST_EXTRA")) {
                    AppUtils.currentSingerName = intent.getExtras().getString("ARTIST_EXTRA");
                }
                if (intent.hasExtra("PLAYLIST_AUDIO_ID")) {
                    String audioId = intent.getExtras().getString("PLAYLIST_AUDIO_ID");
                    // The header is reloaded only when the audio is stored locally and differs
                    // from the current one; currentAudioId is updated either way. Example: an id held
                    // only on the server changes currentAudioId but leaves the header as it was.
                    if (DatabaseHelper.audioExists(audioId) && !AppUtils.currentAudioId.equalsIgnoreCase(audioId)) {
                        PlayerActivity.this.loadAudio(audioId);
                    }
                    AppUtils.currentAudioId = audioId;
                    // playedFlags ends up with a single entry, the new id marked true.
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(audioId, true);
                }
                if (intent.hasExtra("PLAY_LIST_AUDIO_CATEGORY_ID")) {
                    AppUtils.currentCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_CATEGORY_ID");
                }
                if (intent.hasExtra("PLAY_LIST_AUDIO_SUBCATEGORY_ID")) {
                    AppUtils.currentSubCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_SUBCATEGORY_ID");
                }
            }
            if (intent.getAction().equals("NEXT_ACTION")) {
                AppLog.logDebug("Next Action Play");
                // Moving to another track resets the repeat count to 1 and closes the repeat
                // panel. The PREVIOUS_ACTION block below does the same.
                AppUtils.repeatCount = 1;
                if (PlayerActivity.this.repeatOptionsLayout != null) {
                    PlayerActivity.this.repeatOptionsLayout.setVisibility(View.GONE);
                }
            }
            if (intent.getAction().equals("PREVIOUS_ACTION")) {
                AppLog.logDebug("Previous Action Play");
                AppUtils.repeatCount = 1;
                if (PlayerActivity.this.repeatOptionsLayout != null) {
                    PlayerActivity.this.repeatOptionsLayout.setVisibility(View.GONE);
                }
            }
            if (intent.getAction().equals("COMPLETE_ACTION")) {
                AppLog.logDebug("Audio List Complete.");
                // Completion of the list and a pause both leave the play button showing, so the
                // next tap starts playback.
                PlayerActivity.this.playButton.setVisibility(View.VISIBLE);
                PlayerActivity.this.pauseButton.setVisibility(View.GONE);
            }
            if (intent.getAction().equals("PAUSE_ACTION")) {
                AppLog.logDebug("Audio Pause.");
                PlayerActivity.this.playButton.setVisibility(View.VISIBLE);
                PlayerActivity.this.pauseButton.setVisibility(View.GONE);
            }
            if (intent.getAction().equals("PLAY_ACTION")) {
                AppLog.logDebug("Audio Play.");
                // Playing shows the pause button, matching what onResume sets for a playing
                // player.
                PlayerActivity.this.pauseButton.setVisibility(View.VISIBLE);
                PlayerActivity.this.playButton.setVisibility(View.GONE);
            }
            if (intent.getAction().equals("DELETE_ACTION")) {
                Activity playerActivity = this.activity;
                if (playerActivity != null) {
                    // A DELETE_ACTION broadcast closes the player screen when the receiver holds
                    // an activity reference.
                    playerActivity.finish();
                } else {
                    PlayerService.requestUpdate(playerActivity);
                }
            }
        }
    }
}
