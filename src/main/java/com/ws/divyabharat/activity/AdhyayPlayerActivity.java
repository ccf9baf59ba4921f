/*
 * Shows one shlok's text, translations and meanings, and drives its audio through the shared
 * PlayerService. onCreate loads the shlok named in the intent extras from the local database and
 * picks a path. A downloaded file that exists builds a local playlist and starts it. A remote file
 * path fetches the chapter's list over the network so applyShlokList can build the playlist.
 * Otherwise the mini player only steps the text with showNextShlok and showPreviousShlok.
 * loadShlok and loadTranslations refresh the screen, and PlaybackReceiver re-runs them when the
 * service announces a new audio id. State lives in public fields passed to the separate listener
 * objects and in static fields of AppUtils, AudioStore and PlayerService; the receiver is
 * registered in onResume and unregistered in onPause.
 */
package com.ws.divyabharat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;

import app.listeners.AdhyayRepeatFiveListener;
import app.listeners.AdhyayMeaningListener;
import app.listeners.AdhyayMoreOptionsListener;
import app.listeners.AdhyayPauseListener;
import app.listeners.AdhyayPlayListener;
import app.listeners.AdhyayVolumeDownListener;
import app.listeners.AdhyayRewindListener;
import app.listeners.AdhyayVolumeUpListener;
import app.listeners.AdhyayPlayerDataCallback;
import app.listeners.AdhyayUnmuteListener;
import app.listeners.AdhyayMuteListener;
import app.listeners.AdhyayForwardListener;
import app.listeners.AdhyayPlayerTouchListener;
import app.listeners.AdhyayNextListener;
import app.listeners.AdhyayShareClickListener;
import app.listeners.AdhyayPreviousListener;
import app.listeners.AdhyayRepeatDialogListener;
import app.listeners.AdhyayRepeatFourListener;
import app.listeners.AdhyayRepeatOneListener;
import app.listeners.AdhyayRepeatCustomListener;
import app.listeners.AdhyayRepeatThreeListener;
import app.listeners.AdhyayRepeatTwoListener;
import app.listeners.MoveTouchListener;
import app.listeners.AdhyaySeekDoneRunnable;

import app.database.DatabaseHelper;

import app.song.Song;
import app.song.SongCollection;

import app.model.GetFenronorChapterShlokListRequest;
import app.model.LangListResultItem;
import app.model.MeaningList;
import app.model.ResultList;
import app.model.ShlokMeaningRequest;
import app.model.ShlokMeaningResponse;
import app.model.ChapterShlokListResponse;
import app.model.TranslationList;

import app.network.ApiCallback;
import app.network.ApiRequestTask;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;

import media.common.AudioStore;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Most state is held in public fields because each Adhyay* listener is built with a reference to
 * this activity. The static helpers applyShlokList, showNextShlok, showPreviousShlok and
 * updateMuteLayout take the activity as a parameter and work on the same fields.
 */
public class AdhyayPlayerActivity extends AppCompatActivity {

    /**
     * These three ids come from the launching intent's extras in onCreate and are later passed to
     * the database and network requests that select the chapter's shlok list.
     */
    public String fenronorId;
    public String chapterId;
    public String shlokId;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, the main thread. setupSeekBar uses it to post the seek-done runnable
     * 150 ms after a drag ends.
     */
    public Handler handler = new Handler();

    public ImageButton nextSongButton;
    public ImageButton prevSongButton;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public ImageButton forwardButton;
    public ImageButton rewindButton;
    public ImageView volumePlusIcon;
    public ImageView volumeMinusIcon;
    public SeekBar seekBar;
    public TextView timeView;
    public TextView durationView;
    public LinearLayout muteLayout;
    public LinearLayout unMuteLayout;
    public TextView moreText;

    /**
     * Starts empty and is replaced in onCreate and in each loadShlok call. It is compared
     * case-insensitively with AppUtils.currentAudioId to decide whether the audio already loaded
     * in PlayerService belongs to this shlok.
     */
    public String currentShlokId = "";

    /**
     * Set to true when the user starts dragging the seek bar. While it is true, PlaybackReceiver
     * returns early from position broadcasts, so the thumb is not pulled back to the playing
     * position mid-drag.
     */
    public boolean seeking;
    /**
     * Read from the isFavourite extra. It chooses the playlist source: all favourite shloks when
     * true, otherwise the current chapter's shloks. It is also copied to
     * AppUtils.isPlayingFavourites.
     */
    public boolean favourite = false;

    public ImageView favIcon;
    public ImageView drawerIcon;
    public TextView titleView;
    public TextView subTitleView;

    /**
     * The database row for the shlok on screen. title, audioUrl, subTitle and descriptionHtml
     * below are copied from it whenever it is reloaded.
     */
    public ResultList currentShlok;
    public String title = "";
    public String audioUrl = "";
    public String subTitle = "";
    public String descriptionHtml = "";
    public WebView translationWebView;
    public WebView mainShlokWebView;
    /**
     * These three are filled from preferences in onCreate, and each falls back to the defaultLang
     * preference when its stored value is empty.
     */
    public String primaryLanguage = "";
    public String secondaryLanguage = "";
    public String descLanguage = "";
    public CardView mainShlokCard;
    public View cardDivider;
    /**
     * translationList and meaningList hold the current shlok's rows. The two language lists run
     * parallel to them, so index i in a spinner, in a language list and in the row list all refer
     * to the same entry.
     */
    public ArrayList<TranslationList> translationList;
    public ArrayList<MeaningList> meaningList;
    public ArrayList<LangListResultItem> translationLanguageList;
    public ArrayList<LangListResultItem> meaningLanguageList;
    public Context context;
    public NetworkHelper networkHelper;
    public LinearLayout translationSpinnerLayout;
    public Spinner languageSpinner;
    /**
     * Holds the most recently started request. It is reused for the chapter-list request in
     * onCreate and for the meaning and translation request in loadTranslations.
     */
    public ApiRequestTask requestTask;
    /**
     * Created once in the first onResume and reused afterwards. It is registered on every resume
     * and unregistered on every pause.
     */
    public AdhyayPlayerActivity.PlaybackReceiver playbackReceiver;
    public LinearLayout playerLayout;
    public ImageView noShlokImage;
    public TextView noShlokText;
    public LinearLayout noTranslationLayout;
    public LinearLayout repeatOptionLayout;
    public TextView repeatOneView;
    public TextView repeatTwoView;
    public TextView repeatThreeView;
    public TextView repeatFourView;
    public TextView repeatFiveView;
    public TextView repeatCustomView;
    public ImageButton repeatMusicButton;
    public LinearLayout audioPlayerLayout;
    public LinearLayout miniPlayerLayout;
    public ImageView nextIcon;
    public ImageView previousIcon;
    /**
     * playList holds database rows (ResultList) and is used for building songs and for mini-player
     * navigation. playlist, declared below, is the SongCollection published to AudioStore for the
     * service.
     */
    public ArrayList<ResultList> playList;
    public SharedPreferences preferences;
    /**
     * Position in playList used only by the mini-player next and previous icons. It wraps around
     * at both ends.
     */
    public int currentIndex = 0;
    public SongCollection playlist;
    public String displayName;
    public AdView adView;
    /**
     * Kept as a field so PlaybackReceiver can close the meaning dialog and rebuild it with the new
     * shlok's meanings when the track changes.
     */
    public AlertDialog meaningDialog;
    public TextView meaningView;
    public ImageView shareIcon;
    public LinearLayout toolbarLayout;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);

        // Keeps the screen on while this activity's window is visible, so reading or listening is
        // not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_adhyay_player);

        context = this;

        networkHelper = new NetworkHelper();
        translationList = new ArrayList<>();
        meaningList = new ArrayList<>();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        // UI Setup
        timeView = this.findViewById(R.id.tvTime);
        durationView = this.findViewById(R.id.tvDuration);
        nextSongButton = this.findViewById(R.id.btn_next);
        prevSongButton = this.findViewById(R.id.btn_prev);
        playButton = this.findViewById(R.id.btn_play);
        pauseButton = this.findViewById(R.id.btn_pause);
        forwardButton = this.findViewById(R.id.btn_forward);
        rewindButton = this.findViewById(R.id.btn_reward);
        volumePlusIcon = this.findViewById(R.id.ltVolumePlus);
        volumeMinusIcon = this.findViewById(R.id.ltVolumeMinus);
        seekBar = this.findViewById(R.id.seekBar);
        muteLayout = this.findViewById(R.id.ltMuteLayout);
        unMuteLayout = this.findViewById(R.id.ltUnMuteLayout);
        moreText = this.findViewById(R.id.txtMore);

        // getExtras() is dereferenced directly, so the launching intent must carry extras. The
        // shlok, fenronor and chapter ids and the favourite flag are all read from them.
        shlokId = getIntent().getExtras().getString("shlokId");
        fenronorId = getIntent().getExtras().getString("fenronorId");
        chapterId = getIntent().getExtras().getString("chapterId");
        favourite = getIntent().getExtras().getBoolean("isFavourite");
        AppUtils.isPlayingFavourites = favourite;

        // The row must exist in the database, because its fields are read straight away. They are
        // copied into the activity fields before the toolbar below uses title and subTitle.
        currentShlok = DatabaseHelper.getShlok(shlokId);
        currentShlokId = currentShlok.shlokId;
        title = currentShlok.shlokName;
        audioUrl = currentShlok.shlokFilepath;
        descriptionHtml = currentShlok.shlokDescription;
        subTitle = currentShlok.singerName;

        // Screen title
        toolbar = findViewById(R.id.toolbar_share);
        // The drawer, share and favourite icons start hidden. The subtitle, meaning link and
        // layout are forced visible. The meaning text acts as the button that opens the meaning
        // dialog, through AdhyayMeaningListener.
        drawerIcon = toolbar.findViewById(R.id.imgDrawer);
        drawerIcon.setVisibility(View.GONE);
        shareIcon = toolbar.findViewById(R.id.imgShare);
        shareIcon.setVisibility(View.GONE);
        titleView = toolbar.findViewById(R.id.txtTitle);
        subTitleView = toolbar.findViewById(R.id.txtSubTitle);
        subTitleView.setVisibility(View.VISIBLE);
        meaningView = toolbar.findViewById(R.id.txtMeaning);
        meaningView.setVisibility(View.VISIBLE);
        toolbarLayout = toolbar.findViewById(R.id.toolbar_linear_layout);
        toolbarLayout.setVisibility(View.VISIBLE);
        favIcon = toolbar.findViewById(R.id.imgFav);
        favIcon.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // The up arrow arrives at onOptionsItemSelected as android.R.id.home, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView.setText(title);
        subTitleView.setText(subTitle);

        translationWebView = findViewById(R.id.translation_webview);
        translationSpinnerLayout = findViewById(R.id.spinner_translation_layout);
        mainShlokWebView = findViewById(R.id.main_shlok_text);
        mainShlokCard = findViewById(R.id.main_shlok_card);
        cardDivider = findViewById(R.id.card_divider);

        languageSpinner = findViewById(R.id.spWrittenCues);

        primaryLanguage = PrefsManager.getInstance(context).getString("WrittenCues");
        secondaryLanguage = PrefsManager.getInstance(context).getString("WrittenCues1");
        descLanguage = PrefsManager.getInstance(context).getString("descLanguage");

        audioPlayerLayout = findViewById(R.id.audio_player_linear_layout);
        miniPlayerLayout = findViewById(R.id.audio_mini_player_linear_layout);

        previousIcon = findViewById(R.id.music_previous);
        nextIcon = findViewById(R.id.music_next);

        translationWebView.setVerticalScrollBarEnabled(false);
        translationWebView.setHorizontalScrollBarEnabled(false);
        // SINGLE_COLUMN lays the HTML out to fit the view width, and scroll bars are turned off,
        // so the web views read as plain text blocks inside the page.
        translationWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        translationWebView.setOnTouchListener(new AdhyayPlayerTouchListener(this));

        mainShlokWebView.setVerticalScrollBarEnabled(false);
        mainShlokWebView.setHorizontalScrollBarEnabled(false);
        mainShlokWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mainShlokWebView.setOnTouchListener(new MoveTouchListener(this));

        // An empty stored preference falls back to the app-wide defaultLang value. The same
        // fallback is applied to the secondary and description languages below.
        if (primaryLanguage.equals("")) {
            primaryLanguage = PrefsManager.getInstance(context).getString("defaultLang");
        }

        if (secondaryLanguage.equals("")) {
            secondaryLanguage = PrefsManager.getInstance(context).getString("defaultLang");
        }

        if (descLanguage.equals("")) {
            descLanguage = PrefsManager.getInstance(context).getString("defaultLang");
        }

        String fileDirectoryName = PrefsManager.getInstance(context).getString("fileDirectory");

        playerLayout = this.findViewById(R.id.rlPlayer);
        noShlokImage = findViewById(R.id.imgNoShlock);
        noShlokText = findViewById(R.id.txtNoShlock);
        noTranslationLayout = findViewById(R.id.no_translation_linear_layout);

        repeatOptionLayout = findViewById(R.id.select_repete_option_layout);
        repeatOneView = findViewById(R.id.repeat_1);
        repeatTwoView = findViewById(R.id.repeat_2);
        repeatThreeView = findViewById(R.id.repeat_3);
        repeatFourView = findViewById(R.id.repeat_4);
        repeatFiveView = findViewById(R.id.repeat_5);
        repeatCustomView = findViewById(R.id.repeat_custom);
        repeatMusicButton = findViewById(R.id.repeat_music);

        // The repeat option strip starts hidden, and the five fixed count labels are reset to a
        // transparent background with white text. The custom label keeps its layout styling.
        repeatOptionLayout.setVisibility(View.GONE);
        repeatOneView.setBackgroundColor(Color.TRANSPARENT);
        repeatOneView.setTextColor(getResources().getColor(R.color.colorWhite));
        repeatTwoView.setBackgroundColor(Color.TRANSPARENT);
        repeatTwoView.setTextColor(getResources().getColor(R.color.colorWhite));
        repeatThreeView.setBackgroundColor(Color.TRANSPARENT);
        repeatThreeView.setTextColor(getResources().getColor(R.color.colorWhite));
        repeatFourView.setBackgroundColor(Color.TRANSPARENT);
        repeatFourView.setTextColor(getResources().getColor(R.color.colorWhite));
        repeatFiveView.setBackgroundColor(Color.TRANSPARENT);
        repeatFiveView.setTextColor(getResources().getColor(R.color.colorWhite));

        repeatMusicButton.setOnClickListener(new AdhyayRepeatDialogListener(this));
        repeatCustomView.setOnClickListener(new AdhyayRepeatCustomListener(this));
        repeatOneView.setOnClickListener(new AdhyayRepeatOneListener(this));
        repeatTwoView.setOnClickListener(new AdhyayRepeatTwoListener(this));
        repeatThreeView.setOnClickListener(new AdhyayRepeatThreeListener(this));
        repeatFourView.setOnClickListener(new AdhyayRepeatFourListener(this));
        repeatFiveView.setOnClickListener(new AdhyayRepeatFiveListener(this));
        moreText.setOnClickListener(new AdhyayMoreOptionsListener(this));
        meaningView.setOnClickListener(new AdhyayMeaningListener(this));

        // There are three outcomes. A non-empty download path whose file exists plays locally. A
        // download path with no file behind it falls back to the mini player. No download path at
        // all moves on to check the remote file path.
        if (currentShlok.shlokDownloadFilePath != null && !currentShlok.shlokDownloadFilePath.equalsIgnoreCase("")) {
            if (new File(currentShlok.shlokDownloadFilePath).exists()) {
                AppLog.logDebug("Offline : Audio Play");
                audioPlayerLayout.setVisibility(View.VISIBLE);
                miniPlayerLayout.setVisibility(View.GONE);
                audioUrl = currentShlok.shlokDownloadFilePath;
                AppLog.logDebug("Offline Shlok List Playing");
                if (!favourite) {
                    // The list source follows the favourite flag: the chapter's rows from
                    // getShloksByChapterAndFree, called with the value 1, or every favourite row.
                    // The same choice is made in setupMiniPlayer.
                    playList = DatabaseHelper.getShloksByChapterAndFree(fenronorId, chapterId, 1);
                } else {
                    playList = DatabaseHelper.getFavoriteShloks();
                }
                // An empty list hides the full player and clears AppUtils.isMusicPlayList. No
                // playback is started in that case.
                if (playList.size() > 0) {
                    audioPlayerLayout.setVisibility(View.VISIBLE);
                    // The service already holds this shlok's audio, so nothing is rebuilt. Calling
                    // play or pause to match the player's current state keeps playback as it was
                    // and re-sends that state to the service.
                    if (currentShlokId.equalsIgnoreCase(AppUtils.currentAudioId)) {
                        if (PlayerService.mediaPlayer != null) {
                            if (PlayerService.mediaPlayer.isPlaying()) {
                                PlayerService.play(this);
                            } else {
                                PlayerService.pause(this);
                            }
                        }
                    } else {
                        AppLog.logDebug("New Audio Play");
                        // A different audio is being opened. The old player is paused and its
                        // static reference dropped, and the service is stopped, before a fresh
                        // playlist is built and started from the new index.
                        if (PlayerService.mediaPlayer != null) {
                            if (PlayerService.mediaPlayer.isPlaying()) {
                                PlayerService.mediaPlayer.pause();
                            }
                            PlayerService.mediaPlayer = null;
                        }
                        if (AppUtils.isServiceRunning(context, PlayerService.class)) {
                            Intent stopIntent = new Intent(context, PlayerService.class);
                            context.stopService(stopIntent);
                        }
                        List<Song> songList = new ArrayList<Song>();
                        int indexPosition = 0;
                        // One Song is built per row. Rows without a download path get an empty url
                        // and a duration of 0. Otherwise the duration is read from the local file.
                        // indexPosition ends at the last row whose id matches and stays 0 when
                        // none match. For example, with four rows and the current id at index 2,
                        // playback starts with song 2.
                        for (int i = 0; i < playList.size(); i++) {
                            String url = "";
                            int duration = 0;
                            if (playList.get(i).shlokDownloadFilePath != null && !playList.get(i).shlokDownloadFilePath.equalsIgnoreCase("")) {
                                url = playList.get(i).shlokDownloadFilePath;
                                duration = AudioStore.getDuration(url);
                            }
                            Song song = new Song();
                            song.audioId = playList.get(i).shlokId;
                            song.title = playList.get(i).shlokName;
                            song.duration = duration;
                            song.artist = playList.get(i).singerName;
                            song.url = url;
                            song.imageUrl = "";
                            song.categoryId = playList.get(i).shlokGranthid;
                            song.subCategoryId = playList.get(i).shlokChapterid;
                            song.isPlayingStatus = true;
                            songList.add(song);
                            if (currentShlokId.equalsIgnoreCase(playList.get(i).shlokId)) {
                                indexPosition = i;
                            }
                        }
                        playlist = new SongCollection();
                        playlist.name = getResources().getString(R.string.app_name);
                        playlist.songs = songList;
                        // The collection is published to AudioStore before playPlaylist, which is
                        // given only the playlist name and the start index.
                        AudioStore.currentPlaylist = playlist;
                        PlayerService.playPlaylist(this, playlist.name, indexPosition);
                        PlayerService.play(this);
                    }
                    // With one song or none there is nothing to step to, so next and previous are
                    // hidden and isMusicPlayList is false. A null playlist or null song list falls
                    // to the else branch and shows both buttons.
                    if (AudioStore.currentPlaylist != null && AudioStore.currentPlaylist.songs != null && AudioStore.currentPlaylist.songs.size() <= 1) {
                        nextSongButton.setVisibility(View.GONE);
                        prevSongButton.setVisibility(View.GONE);
                        AppUtils.isMusicPlayList = false;
                    } else {
                        nextSongButton.setVisibility(View.VISIBLE);
                        prevSongButton.setVisibility(View.VISIBLE);
                        AppUtils.isMusicPlayList = true;
                    }
                    // Playback was just started or resumed, so pause is the action offered. The
                    // globals below record which shlok the audio belongs to.
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    AppUtils.currentAudioId = currentShlokId;
                    AppUtils.currentAudioName = title; // Name
                    AppUtils.currentAudioPath = audioUrl; // URL
                    setupSeekBar();
                } else {
                    audioPlayerLayout.setVisibility(View.GONE);
                    AppUtils.isMusicPlayList = false;
                }
            } else {
                AppLog.logDebug("Online : Audio Not Found");
                audioPlayerLayout.setVisibility(View.GONE);
                miniPlayerLayout.setVisibility(View.VISIBLE);
                setupMiniPlayer();
            }
        } else {
            // The shlok has only a remote file. The chapter's shlok list is requested, and the
            // response goes to AdhyayPlayerDataCallback. applyShlokList is the static method that
            // turns such a ChapterShlokListResponse into a playlist.
            if (currentShlok.shlokFilepath != null && !currentShlok.shlokFilepath.equalsIgnoreCase("")) {
                audioPlayerLayout.setVisibility(View.VISIBLE);
                miniPlayerLayout.setVisibility(View.GONE);
                if (networkHelper.isNetworkAvailable(this)) {
                    AppLog.logDebug("Update Shlok Audio");
                    GetFenronorChapterShlokListRequest request = new GetFenronorChapterShlokListRequest();
                    request.granthid = fenronorId;
                    request.chapterid = chapterId;
                    AppLog.logDebug("Request : " + new Gson().toJson(request));
                    ApiCallback callback = new AdhyayPlayerDataCallback(this);
                    requestTask = new ApiRequestTask(this, "http://api.scripture.example/api/FenronorMaster/GetShlokListByFenronorAndChapter", callback, "SIMPLE_POST", ChapterShlokListResponse.class);
                    requestTask.execute(new Gson().toJson(request));
                } else {
                    // Without a connection only the error dialog appears. The full player layout
                    // stays visible but no playlist is built.
                    networkHelper.showInternetErrorDialog(this);
                }
            } else {
                AppLog.logDebug("Audio Not Available");
                audioPlayerLayout.setVisibility(View.GONE);
                miniPlayerLayout.setVisibility(View.VISIBLE);
                setupMiniPlayer();
            }
        }

        // Called after the audio setup so the text, the favourite icon handler and the description
        // card are built from currentShlokId. loadTranslations then fills the translation spinner.
        loadShlok(currentShlokId);

        loadTranslations();

        // Listeners to handle button clicks
        playButton.setOnClickListener(new AdhyayPlayListener(AdhyayPlayerActivity.this));
        pauseButton.setOnClickListener(new AdhyayPauseListener(AdhyayPlayerActivity.this));
        prevSongButton.setOnClickListener(new AdhyayPreviousListener(AdhyayPlayerActivity.this));
        nextSongButton.setOnClickListener(new AdhyayNextListener(AdhyayPlayerActivity.this));
        forwardButton.setOnClickListener(new AdhyayForwardListener(AdhyayPlayerActivity.this));
        rewindButton.setOnClickListener(new AdhyayRewindListener(AdhyayPlayerActivity.this));

        volumeMinusIcon.setOnClickListener(new AdhyayVolumeDownListener(AdhyayPlayerActivity.this));
        volumePlusIcon.setOnClickListener(new AdhyayVolumeUpListener(AdhyayPlayerActivity.this));

        muteLayout.setOnClickListener(new AdhyayMuteListener(AdhyayPlayerActivity.this));
        unMuteLayout.setOnClickListener(new AdhyayUnmuteListener(AdhyayPlayerActivity.this));
        // Shows whichever mute control matches the service's current mute state when the screen
        // opens.
        setMuteLayout(PlayerService.isMuted);

        shareIcon.setOnClickListener(new AdhyayShareClickListener(AdhyayPlayerActivity.this));

        adView = findViewById(R.id.adView);
        // Ads load and show unless the preference stored under AppUtils.addLoadKey is true. When
        // it is true, the ad view is hidden.
        if (!PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point to setMuteLayout, used by PlaybackReceiver on every GUI update.
     */
    public static void updateMuteLayout(AdhyayPlayerActivity activity, boolean muted) {
        activity.setMuteLayout(muted);
    }

    /**
     * Builds the streaming playlist from the chapter list fetched in onCreate. It mirrors the
     * local path there, but uses each row's remote shlokFilepath and a duration of 0. The cast
     * below needs data.lstResult to be an ArrayList at runtime. If the service already has this
     * shlok, the time labels and seek bar are filled straight from the player instead of
     * restarting.
     */
    public static void applyShlokList(final AdhyayPlayerActivity activity,
                                      ChapterShlokListResponse data) {
        activity.playList = new ArrayList<>();
        activity.playList = (ArrayList<ResultList>) data.lstResult;
        if (activity.currentShlokId.equalsIgnoreCase(AppUtils.currentAudioId)) {
            if (PlayerService.mediaPlayer != null) {
                // Uses AppUtils.formatTime on the player's raw position and duration, not the
                // formatTime declared in this class.
                String currentTime = AppUtils.formatTime(PlayerService.mediaPlayer.getCurrentPosition());
                String totalTime = AppUtils.formatTime(PlayerService.mediaPlayer.getDuration());
                if (activity.timeView != null) {
                    activity.timeView.setText(currentTime);
                }

                if (activity.durationView != null) {
                    activity.durationView.setText(totalTime);
                }

                if (activity.seekBar != null) {
                    // The seek bar is set directly from the player's duration and position, so it
                    // shows the current state before the first GUI_UPDATE_ACTION broadcast
                    // arrives.
                    activity.seekBar.setMax(PlayerService.mediaPlayer.getDuration());
                    activity.seekBar.setProgress(PlayerService.mediaPlayer.getCurrentPosition());
                }

                activity.setupSeekBar();

                if (PlayerService.mediaPlayer.isPlaying()) {
                    PlayerService.play(activity);
                } else {
                    PlayerService.pause(activity);
                }
            }
        } else {
            AppLog.logDebug("New Audio Play");
            if (PlayerService.mediaPlayer != null) {
                if (PlayerService.mediaPlayer.isPlaying()) {
                    PlayerService.mediaPlayer.pause();
                }
                PlayerService.mediaPlayer = null;
            }
            if (AppUtils.isServiceRunning(activity.context, PlayerService.class)) {
                Intent stopIntent = new Intent(activity.context, PlayerService.class);
                activity.context.stopService(stopIntent);
            }
            List<Song> songList = new ArrayList<Song>();
            int indexPosition = 0;
            // Remote rows use shlokFilepath as the url. The duration is left at 0 because there is
            // no local file to measure.
            for (int i = 0; i < activity.playList.size(); i++) {
                String url = "";
                if (activity.playList.get(i).shlokFilepath != null && !activity.playList.get(i).shlokFilepath.equalsIgnoreCase("")) {
                    url = activity.playList.get(i).shlokFilepath;
                }
                Song song = new Song();
                song.audioId = activity.playList.get(i).shlokId;
                song.title = activity.playList.get(i).shlokName;
                song.duration = 0;
                song.artist = activity.playList.get(i).singerName;
                song.url = url;
                song.imageUrl = "";
                song.categoryId = activity.playList.get(i).shlokGranthid;
                song.subCategoryId = activity.playList.get(i).shlokChapterid;
                song.isPlayingStatus = true;
                songList.add(song);
                if (activity.currentShlokId.equalsIgnoreCase(activity.playList.get(i).shlokId)) {
                    indexPosition = i;
                }
            }
            activity.playlist = new SongCollection();
            activity.playlist.name = activity.getResources().getString(R.string.app_name);
            activity.playlist.songs = songList;
            AudioStore.currentPlaylist = activity.playlist;
            PlayerService.playPlaylist(activity, activity.playlist.name, indexPosition);
            PlayerService.play(activity);
        }
        // Same rule as in onCreate: one song or none hides next and previous. The remaining lines
        // publish the current id, name and path to AppUtils and attach the seek bar listener.
        if (AudioStore.currentPlaylist != null && AudioStore.currentPlaylist.songs != null && AudioStore.currentPlaylist.songs.size() <= 1) {
            activity.nextSongButton.setVisibility(View.GONE);
            activity.prevSongButton.setVisibility(View.GONE);
            AppUtils.isMusicPlayList = false;
        } else {
            activity.nextSongButton.setVisibility(View.VISIBLE);
            activity.prevSongButton.setVisibility(View.VISIBLE);
            AppUtils.isMusicPlayList = true;
        }
        activity.pauseButton.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
        AppUtils.currentAudioId = activity.currentShlokId;
        AppUtils.currentAudioName = activity.title; // Name
        AppUtils.currentAudioPath = activity.audioUrl; // URL
        activity.setupSeekBar();
    }

    /**
     * Turns a count of seconds into "mm:ss", or "hh:mm:ss" once there is at least one hour. Hours
     * are not wrapped. For example, 125 gives 2 minutes and 5 seconds, so "02:05". 3725 gives 1
     * hour, 2 minutes and 5 seconds, so "01:02:05". 90000 gives "25:00:00".
     */
    public static String formatTime(int totalSeconds) {
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours != 0L ? String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds))
                : String.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));
    }

    /**
     * The listener remembers the last progress value, which is in seconds. A drag updates the time
     * label as it moves. On release, the seek-done runnable is posted 150 ms later and the service
     * seeks to progress × 1000 ms; dragging to 75 labels "01:15" and seeks to 75000. Each call
     * replaces the previous listener.
     */
    public void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                AdhyayPlayerActivity.this.seekBar.setProgress(progressValue);
                if (fromUser) {
                    AdhyayPlayerActivity.this.timeView.setText(formatTime(progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                AdhyayPlayerActivity.this.seeking = true;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                AdhyayPlayerActivity.this.handler.postDelayed(new AdhyaySeekDoneRunnable(AdhyayPlayerActivity.this), 150L);
                PlayerService.seekTo(AdhyayPlayerActivity.this, progress * 1000);
            }
        });
    }

    /**
     * The visible control is the action available: when muted, only the unmute layout shows, and
     * when not muted, only the mute layout shows.
     */
    public final void setMuteLayout(boolean muted) {
        if (muted) {
            muteLayout.setVisibility(View.GONE);
            unMuteLayout.setVisibility(View.VISIBLE);
        } else {
            unMuteLayout.setVisibility(View.GONE);
            muteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Translations come from DatabaseHelper and meanings from a raw query on the local table. If
     * any translation exists locally, the spinner is filled and the method returns, so meaningList
     * keeps the local rows even when they are empty. Otherwise, with a network connection, both
     * lists are fetched and replaced when the callback runs. Without a connection, the
     * no-translation view is shown.
     */
    public final void loadTranslations() {

        translationList = DatabaseHelper.getShlokTranslations(currentShlokId);

        meaningList = new ArrayList<MeaningList>();
        // The shlok id is bound through the ? placeholder, so its value is never spliced into the
        // SQL text. Column indexes are looked up by name for each row.
        String selectQuery = "SELECT  * FROM tab_FenronorChapterShlokMeaning where smm_shlokid = ? ";
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(currentShlokId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MeaningList source = new MeaningList();
                    source.entryId = cursor.getInt(cursor.getColumnIndex("id"));
                    source.smmId = cursor.getString(cursor.getColumnIndex("smm_id"));
                    source.smmShlokid = cursor.getString(cursor.getColumnIndex("smm_shlokid"));
                    source.smmLanguageid = cursor.getString(cursor.getColumnIndex("smm_languageid"));
                    source.smmDescription = cursor.getString(cursor.getColumnIndex("smm_description"));
                    source.smmStatus = cursor.getInt(cursor.getColumnIndex("smm_status"));
                    meaningList.add(source);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        AppLog.logDebug("Translation : " + translationList.size());
        AppLog.logDebug("Meaning : " + meaningList.size());

        if (translationList.size() > 0) {

            noShlokImage.setVisibility(View.GONE);
            noShlokText.setVisibility(View.GONE);
            noTranslationLayout.setVisibility(View.GONE);
            translationWebView.setVisibility(View.VISIBLE);
            translationSpinnerLayout.setVisibility(View.VISIBLE);

            // Entries are added in translationList order, so spinner position p maps to
            // translationList[p] and translationLanguageList[p]. Each language name comes from a
            // database lookup on the row's smtLanguageid.
            ArrayList<String> spinnerArray = new ArrayList<String>();
            translationLanguageList = new ArrayList<LangListResultItem>();
            for (int i = 0; i < translationList.size(); i++) {
                LangListResultItem resultItem = DatabaseHelper.getLanguageDetail(translationList.get(i).smtLanguageid);
                translationLanguageList.add(resultItem);
                spinnerArray.add(resultItem.languageName);
            }

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                    AdhyayPlayerActivity.this, R.layout.spinner_item, spinnerArray);
            languageSpinner.setAdapter(spinnerArrayAdapter);

            // An empty remembered language becomes "English". A null value is left unchanged and
            // matches no entry below.
            String storedLanguage = AppUtils.selectedLanguage;
            if (storedLanguage != null && storedLanguage.equalsIgnoreCase("")) {
                AppUtils.selectedLanguage = "English";
            }

            // The first case-insensitive match is selected, and selectedLanguage takes the
            // spinner's own spelling. When nothing matches, each pass sets position 0. For
            // example, with ["Hindi","English"] and "english" remembered, index 1 is selected and
            // selectedLanguage becomes "English".
            for (int p = 0; p < spinnerArray.size(); p++) {

                AppLog.logDebug("transLangList " + spinnerArray.get(p));

                if (spinnerArray.get(p).equalsIgnoreCase(AppUtils.selectedLanguage)) {
                    languageSpinner.setSelection(p);
                    AppUtils.selectedLanguage = languageSpinner.getSelectedItem().toString();
                    break;
                } else {
                    languageSpinner.setSelection(0);
                }
            }

            // A Spinner reports its selection once it is laid out, so this listener also loads the
            // first translation shown, not only later user choices. Each choice is remembered in
            // AppUtils.selectedLanguage so the next shlok opens in the same language.
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int pos, long id) {
                    if (translationList.size() > 0) {
                        AppUtils.selectedLanguage = languageSpinner.getSelectedItem().toString();
                        String description = translationList.get(pos).smtDescription;
                        translationWebView.getSettings().setDefaultTextEncodingName("utf-8");
                        // The text is Base64-encoded with the platform default charset and then
                        // decoded as UTF-8. On Android the default charset is UTF-8, so the HTML
                        // handed to the web view equals the description. JavaScript is disabled
                        // and the base URL is null.
                        String encodedHtml = Base64.encodeToString(description.getBytes(), Base64.DEFAULT);
                        try {
                            byte[] data = Base64.decode(encodedHtml, Base64.DEFAULT);
                            String text2 = new String(data, "UTF-8");

                            translationWebView.getSettings().setJavaScriptEnabled(false);
                            translationWebView.loadDataWithBaseURL(null, text2, "text/html; charset=utf-8", "utf-8", null);
                        } catch (UnsupportedEncodingException e) {
                            // If UTF-8 decoding is rejected, the exception is logged and the web
                            // view keeps its previous content.
                            Crashlytics.logException(e);
                            e.printStackTrace();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            return;
        }

        // The meaning and translation request only starts here, when no local translation was
        // found. The callback runs later and updates the views then.
        if (networkHelper.isNetworkAvailable(this)) {
            ShlokMeaningRequest request = new ShlokMeaningRequest();
            request.shlokId = currentShlokId;
            AppLog.logDebug("Request : " + new Gson().toJson(request));
            // The response replaces both lists, including meanings loaded from the database above.
            // The spinner is then built exactly as in the local branch.
            ApiCallback shMeaningCallBack = new ApiCallback() {
                @Override
                public void onResult(Object result) {
                    ShlokMeaningResponse responseModel = (ShlokMeaningResponse) result;
                    AppLog.logDebug("Shloka Meaning Model : " + responseModel.toString());
                    meaningList = new ArrayList<>();
                    translationList = new ArrayList<>();
                    meaningList.addAll(responseModel.meanings);
                    translationList.addAll(responseModel.translations);

                    if (translationList.size() > 0) {

                        noShlokImage.setVisibility(View.GONE);
                        noShlokText.setVisibility(View.GONE);
                        noTranslationLayout.setVisibility(View.GONE);
                        translationWebView.setVisibility(View.VISIBLE);
                        translationSpinnerLayout.setVisibility(View.VISIBLE);

                        ArrayList<String> spinnerArray = new ArrayList<String>();
                        translationLanguageList = new ArrayList<LangListResultItem>();
                        for (int i = 0; i < translationList.size(); i++) {
                            LangListResultItem resultItem = DatabaseHelper.getLanguageDetail(translationList.get(i).smtLanguageid);
                            translationLanguageList.add(resultItem);
                            spinnerArray.add(resultItem.languageName);
                        }

                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                AdhyayPlayerActivity.this, R.layout.spinner_item, spinnerArray);
                        languageSpinner.setAdapter(spinnerArrayAdapter);

                        String storedLanguage = AppUtils.selectedLanguage;
                        if (storedLanguage != null && storedLanguage.equalsIgnoreCase("")) {
                            AppUtils.selectedLanguage = "English";
                        }

                        for (int p = 0; p < spinnerArray.size(); p++) {

                            AppLog.logDebug("transLangList " + spinnerArray.get(p));

                            if (spinnerArray.get(p).equalsIgnoreCase(AppUtils.selectedLanguage)) {
                                languageSpinner.setSelection(p);
                                AppUtils.selectedLanguage = languageSpinner.getSelectedItem().toString();
                                break;
                            } else {
                                languageSpinner.setSelection(0);
                            }
                        }

                        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int pos, long id) {
                                if (translationList.size() > 0) {
                                    AppUtils.selectedLanguage = languageSpinner.getSelectedItem().toString();
                                    String description = translationList.get(pos).smtDescription;
                                    translationWebView.getSettings().setDefaultTextEncodingName("utf-8");
                                    String encodedHtml = Base64.encodeToString(description.getBytes(), Base64.DEFAULT);
                                    try {
                                        byte[] data = Base64.decode(encodedHtml, Base64.DEFAULT);
                                        String text2 = new String(data, "UTF-8");

                                        translationWebView.getSettings().setJavaScriptEnabled(false);
                                        translationWebView.loadDataWithBaseURL(null, text2, "text/html; charset=utf-8", "utf-8", null);
                                    } catch (UnsupportedEncodingException e) {
                                        Crashlytics.logException(e);
                                        e.printStackTrace();
                                    }
                                }
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else {
                        // An empty translation list in the response switches to the no-translation
                        // state: the image, text and layout are shown, and the web view and
                        // spinner are hidden.
                        translationWebView.setVisibility(View.GONE);
                        translationSpinnerLayout.setVisibility(View.GONE);
                        noShlokImage.setVisibility(View.VISIBLE);
                        noShlokText.setVisibility(View.VISIBLE);
                        noTranslationLayout.setVisibility(View.VISIBLE);
                    }

                    meaningList.size();
                }
            };
            requestTask = new ApiRequestTask(context, "http://api.scripture.example/api/FenronorMaster/GetMeaningAndTranslationListByShlok", shMeaningCallBack, "SIMPLE_POST", ShlokMeaningResponse.class, false);
            requestTask.execute(new Gson().toJson(request));
        } else {
            // Offline with no local translations, the empty state is shown. meaningList keeps
            // whatever the local query returned.
            translationWebView.setVisibility(View.GONE);
            translationSpinnerLayout.setVisibility(View.GONE);
            noShlokImage.setVisibility(View.VISIBLE);
            noShlokText.setVisibility(View.VISIBLE);
            noTranslationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ad view is destroyed before super.onDestroy so it releases its resources while the
     * activity is still intact.
     */
    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }

        if (playbackReceiver != null) {
            unregisterReceiver(playbackReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        // GUI
        if (playbackReceiver == null) {
            playbackReceiver = new PlaybackReceiver();
            playbackReceiver.activity = this;
        }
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
        registerReceiver(playbackReceiver, filter);


        PlayerService.requestUpdate(this);


        if (PlayerService.mediaPlayer != null) {
            if (PlayerService.mediaPlayer.isPlaying()) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            } else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (AppUtils.isOpenedFromLink) {

            AppUtils.isOpenedFromLink = false;

            Intent intent = new Intent(this, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else {
            finish();
        }
    }

    /**
     * An inner class, so it reaches the outer activity's fields directly as well as through the
     * activity field. onResume sets that field to the same instance before registering.
     */
    public class PlaybackReceiver extends BroadcastReceiver {

        public AdhyayPlayerActivity activity;
        public int lastPlayedSecond;

        @Override
        public void onReceive(Context context, Intent intent) {
            // GUI_UPDATE_ACTION carries optional extras that are handled independently: total
            // time, current time, track details, a new playlist audio id, and finally the mute
            // state.
            if (intent.getAction().equals("GUI_UPDATE_ACTION")) {
                // Track duration
                int totalTime = 0;
                // The total time arrives in milliseconds and the seek bar max is set in whole
                // seconds. For example, 185000 ms gives a max of 185 and the label "03:05".
                if (intent.hasExtra("TOTAL_TIME_VALUE_EXTRA")) {
                    totalTime = intent.getIntExtra("TOTAL_TIME_VALUE_EXTRA", 0);
                    int totalSeconds = totalTime / 1000;
                    if (activity.seekBar != null) {
                        activity.seekBar.setMax(totalSeconds);
                    }
                    String timeDuration = formatTime(totalSeconds);
                    if (activity.durationView != null) {
                        activity.durationView.setText(timeDuration);
                    }
                }
                if (intent.hasExtra("ACTUAL_TIME_VALUE_EXTRA")) {
                    // While the user drags, the whole broadcast is dropped at this point. Later
                    // extras in the same intent, such as the audio id or mute state, are then not
                    // applied either.
                    if (activity.seeking) {
                        return;
                    }
                    int currentTime = intent.getIntExtra(
                            "ACTUAL_TIME_VALUE_EXTRA", 0);
                    // Integer division truncates, so 61999 ms counts as second 61.
                    int currentSecond = currentTime / 1000;
                    lastPlayedSecond = currentSecond;
                    // Custom repeat: jump back to the segment start until the remaining count runs out
                    if (AppUtils.isTimeRangeSet && currentSecond >= AppUtils.rangeEndSec) {
                        if (AppUtils.rangeRepeatCount > 1) {
                            AppLog.logDebug("Custom Current Audio Repeat");
                            AppUtils.rangeRepeatCount--;
                            PlayerService.seekTo(AdhyayPlayerActivity.this, AppUtils.rangeStartSec * 1000);
                            pauseButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);
                            PlayerService.play(AdhyayPlayerActivity.this);
                        } else {
                            AppLog.logDebug("Custom Current Audio Pause");
                            playButton.setVisibility(View.VISIBLE);
                            pauseButton.setVisibility(View.GONE);
                            PlayerService.pause(AdhyayPlayerActivity.this);
                            PlayerService.seekTo(AdhyayPlayerActivity.this, AppUtils.rangeStartSec * 1000);
                        }
                    }
                    // The label and bar show the second just received, even after a jump back. The
                    // next broadcast reports the new position.
                    String timeDuration = formatTime(lastPlayedSecond);
                    if (activity.seekBar != null) {
                        activity.seekBar.setProgress(lastPlayedSecond);
                    }
                    if (activity.timeView != null) {
                        activity.timeView.setText(timeDuration);
                    }
                }
                if (intent.hasExtra("COVER_URL_EXTRA")) {
                    String parameter = intent.getStringExtra("COVER_URL_EXTRA");
                }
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
                if (intent.hasExtra("SONG_NUM_EXTRA")) {
                    intent.getIntExtra("SONG_NUM_EXTRA", 0);
                }

                // The service moved to another track. If that shlok is in the database, its text
                // and translations are reloaded. An open meaning dialog is closed and reopened
                // with the new meanings, or replaced by a toast when there are none.
                // currentAudioId is updated whether or not the row exists, and only the new id
                // stays marked as played.
                if (intent.hasExtra("PLAYLIST_AUDIO_ID")) {
                    String id = intent.getExtras().getString("PLAYLIST_AUDIO_ID");
                    if (DatabaseHelper.shlokExists(id)) {
                        loadShlok(id);
                        loadTranslations();
                        if (meaningDialog != null && meaningDialog.isShowing()) {
                            meaningDialog.dismiss();
                            if (meaningList != null && meaningList.size() > 0) {
                                showMeaningDialog();
                            } else {
                                Toast.makeText(AdhyayPlayerActivity.this, "Current Shloka Meaning Not Available.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    AppUtils.currentAudioId = id;
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(id, true);
                }
                if (intent.hasExtra("TITLE_EXTRA")) {
                    AppUtils.currentAudioName = intent.getExtras().getString("TITLE_EXTRA");
                    AppLog.logDebug("AUDIO NAME " + AppUtils.currentAudioName);
                }

                if (intent.hasExtra("PLAY_LIST_AUDIO_CATEGORY_ID")) {
                    AppUtils.currentCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_CATEGORY_ID");
                }

                if (intent.hasExtra("PLAY_LIST_AUDIO_SUBCATEGORY_ID")) {
                    AppUtils.currentSubCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_SUBCATEGORY_ID");
                }

                // Refreshed on every GUI update, so a mute change made elsewhere appears here.
                updateMuteLayout(AdhyayPlayerActivity.this, PlayerService.isMuted);
            }
            // Moving to another track cancels any repeat: the count goes back to 1, the options
            // strip is hidden, and the custom time range is cleared. PREVIOUS_ACTION below does
            // the same.
            if (intent.getAction().equals("NEXT_ACTION")) {
                AppLog.logDebug("Next Action Play");
                AppUtils.repeatCount = 1;
                if (repeatOptionLayout != null) {
                    repeatOptionLayout.setVisibility(View.GONE);
                }
                AppUtils.isTimeRangeSet = false;
            }
            if (intent.getAction().equals("PREVIOUS_ACTION")) {
                AppLog.logDebug("Previous Action Play");
                AppUtils.repeatCount = 1;
                if (repeatOptionLayout != null) {
                    repeatOptionLayout.setVisibility(View.GONE);
                }
                AppUtils.isTimeRangeSet = false;
            }

            // At the end of the list, as on a pause, play becomes the offered action.
            if (intent.getAction().equals("COMPLETE_ACTION")) {
                AppLog.logDebug("Audio List Complete.");
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
            if (intent.getAction().equals("PAUSE_ACTION")) {
                AppLog.logDebug("Audio Pause.");
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
            if (intent.getAction().equals("PLAY_ACTION")) {
                AppLog.logDebug("Audio Play.");
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }
            // The screen closes when the service reports DELETE_ACTION. activity is set in
            // onResume before the receiver is registered, so the finish branch is the one reached.
            if (intent.getAction().equals("DELETE_ACTION")) {
                if (activity != null) {
                    activity.finish();
                } else {
                    PlayerService.requestUpdate(activity);
                }
            }
        }
    }

    /**
     * Steps the text only, without touching audio, and wraps from the last index to 0. For
     * example, with size 3 and index 2, the next index is 0. With an empty list, get(0) throws and
     * the exception is caught and logged.
     */
    public static void showNextShlok(AdhyayPlayerActivity activity) {
        try {
            if (activity.currentIndex < activity.playList.size() - 1) {
                activity.currentIndex++;
            } else {
                activity.currentIndex = 0;
            }
            activity.loadShlok(activity.playList.get(activity.currentIndex).shlokId);
            activity.loadTranslations();
        } catch (IndexOutOfBoundsException ex) {
            AppLog.logDebug("nextSong() : IndexOutOfBoundsException : currentPosition :" + activity.currentIndex + " : PlayList Size : " + activity.playlist.songs.size());
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Steps back and wraps from 0 to the last index. For example, with size 3 and index 0, the
     * next index is 2. With an empty list the index becomes -1, and the failing get is caught and
     * logged.
     */
    public static void showPreviousShlok(AdhyayPlayerActivity activity) {
        try {
            if (activity.currentIndex > 0) {
                activity.currentIndex--;
            } else {
                activity.currentIndex = activity.playList.size() - 1;
            }
            activity.loadShlok(activity.playList.get(activity.currentIndex).shlokId);
            activity.loadTranslations();
        } catch (IndexOutOfBoundsException ex) {
            AppLog.logDebug("nextSong() : IndexOutOfBoundsException : currentPosition :" + activity.currentIndex + " : PlayList Size : " + activity.playlist.songs.size());
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the shlok row and the derived fields, and also sets AppUtils.currentCategoryId and
     * currentSubCategoryId inside the getChapter arguments. The favourite icon reflects
     * shlokIsFavourite, where 1 means favourite. The icon's click handler, title, subtitle and
     * description card are rebuilt for the new shlok.
     */
    public void loadShlok(String shlokId) {

        currentShlok = DatabaseHelper.getShlok(shlokId);
        currentShlokId = currentShlok.shlokId;
        title = currentShlok.shlokName;
        String chapterName = currentShlok.chapterName;
        audioUrl = currentShlok.shlokFilepath;
        descriptionHtml = currentShlok.shlokDescription;
        subTitle = currentShlok.singerName;

        ResultList currentChapterItem = DatabaseHelper.getChapter(AppUtils.currentCategoryId = currentShlok.shlokGranthid, AppUtils.currentSubCategoryId = currentShlok.shlokChapterid);

        if (currentShlok.shlokIsFavourite == 1) {
            favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_white));
        } else {
            favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_black));
        }

        final ResultList finalChapter = currentChapterItem;
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A favourite can only be toggled when the chapter row exists and is downloaded;
                // otherwise a dialog asks to download it. The opposite value is written, and the
                // row is read again so the next click sees the new state. shlokFavouriteChanged
                // tells other screens to refresh.
                if (finalChapter != null && finalChapter.chapterDownloadStatus) {
                    int isFavourite = 0;
                    if (currentShlok.shlokIsFavourite == 1) {
                        isFavourite = 0;
                        favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_black));
                    } else {
                        isFavourite = 1;
                        favIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_white));
                    }
                    DatabaseHelper.updateShlokFavourite(currentShlok.shlokId, isFavourite);
                    currentShlok = DatabaseHelper.getShlok(shlokId);
                    AppUtils.shlokFavouriteChanged = true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AdhyayPlayerActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage("Please download to listen and read this chapter.");
                    builder.setCancelable(false);
                    builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        if (titleView != null) {
            titleView.setText(title);
        }
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
        }

        // The description uses the same Base64 round trip as the translations. An empty or null
        // description hides the main card and its divider.
        if (descriptionHtml != null && !descriptionHtml.equalsIgnoreCase("")) {
            mainShlokCard.setVisibility(View.VISIBLE);
            cardDivider.setVisibility(View.VISIBLE);
            mainShlokWebView.getSettings().setDefaultTextEncodingName("utf-8");
            String encodedHtml = Base64.encodeToString(descriptionHtml.getBytes(), Base64.DEFAULT);
            try {
                byte[] data = Base64.decode(encodedHtml, Base64.DEFAULT);
                String text2 = new String(data, "UTF-8");

                mainShlokWebView.getSettings().setJavaScriptEnabled(false);
                mainShlokWebView.loadDataWithBaseURL(null, text2, "text/html; charset=utf-8", "utf-8", null);
            } catch (UnsupportedEncodingException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        } else {
            mainShlokCard.setVisibility(View.GONE);
            cardDivider.setVisibility(View.GONE);
        }

    }

    /**
     * Used when there is no local audio. It loads the same list as the offline player and stops
     * the service so no other audio keeps playing. With 0 or 1 rows there is nowhere to step, so
     * the mini player is hidden. Otherwise currentIndex is set to the last matching row and keeps
     * its previous value when none match. Highlight and played flags are cleared.
     */
    public final void setupMiniPlayer() {
        if (!favourite) {
            playList = DatabaseHelper.getShloksByChapterAndFree(fenronorId, chapterId, 1);
        } else {
            playList = DatabaseHelper.getFavoriteShloks();
        }
        if (AppUtils.isServiceRunning(context, PlayerService.class)) {
            Intent stopIntent = new Intent(context, PlayerService.class);
            context.stopService(stopIntent);
        }
        if (playList.size() <= 1) {
            miniPlayerLayout.setVisibility(View.GONE);
        } else {
            miniPlayerLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < playList.size(); i++) {
                if (currentShlokId.equalsIgnoreCase(playList.get(i).shlokId)) {
                    currentIndex = i;
                }
            }

            nextIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextShlok(AdhyayPlayerActivity.this);
                }
            });
            previousIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPreviousShlok(AdhyayPlayerActivity.this);
                }
            });
            AppUtils.highlightedAudioIds.clear();
            AppUtils.playedFlags.clear();
        }
    }

    /**
     * selected is a one-element array so the anonymous listeners can change it, since captured
     * locals must be effectively final. Tapping a preset writes AppUtils.repeatCount at once and
     * highlights only that label. Cancel resets the count to 1. For example, tapping 3 and then OK
     * keeps 3, while tapping 3 and then Cancel leaves 1.
     */
    public void showRepeatDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_repeat_music_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        final EditText repeatCount = dialogView.findViewById(R.id.edtCountMusic);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        Button okButton = dialogView.findViewById(R.id.ok_button);

        final TextView repeat1 = dialogView.findViewById(R.id.repeat_1);
        final TextView repeat2 = dialogView.findViewById(R.id.repeat_2);
        final TextView repeat3 = dialogView.findViewById(R.id.repeat_3);
        final TextView repeat4 = dialogView.findViewById(R.id.repeat_4);
        final TextView repeat5 = dialogView.findViewById(R.id.repeat_5);

        final AlertDialog dialog = builder.create();
        dialog.show();

        final int[] selected = {0};

        repeat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                repeat2.setBackgroundColor(Color.TRANSPARENT);
                repeat3.setBackgroundColor(Color.TRANSPARENT);
                repeat4.setBackgroundColor(Color.TRANSPARENT);
                repeat5.setBackgroundColor(Color.TRANSPARENT);
                AppUtils.repeatCount = 1;
                selected[0] = 1;
            }
        });
        repeat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat1.setBackgroundColor(Color.TRANSPARENT);
                repeat2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                repeat3.setBackgroundColor(Color.TRANSPARENT);
                repeat4.setBackgroundColor(Color.TRANSPARENT);
                repeat5.setBackgroundColor(Color.TRANSPARENT);
                AppUtils.repeatCount = 2;
                selected[0] = 2;
            }
        });
        repeat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat1.setBackgroundColor(Color.TRANSPARENT);
                repeat2.setBackgroundColor(Color.TRANSPARENT);
                repeat3.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                repeat4.setBackgroundColor(Color.TRANSPARENT);
                repeat5.setBackgroundColor(Color.TRANSPARENT);
                AppUtils.repeatCount = 3;
                selected[0] = 3;
            }
        });
        repeat4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat1.setBackgroundColor(Color.TRANSPARENT);
                repeat2.setBackgroundColor(Color.TRANSPARENT);
                repeat3.setBackgroundColor(Color.TRANSPARENT);
                repeat4.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                repeat5.setBackgroundColor(Color.TRANSPARENT);
                AppUtils.repeatCount = 4;
                selected[0] = 4;
            }
        });
        repeat5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeat1.setBackgroundColor(Color.TRANSPARENT);
                repeat2.setBackgroundColor(Color.TRANSPARENT);
                repeat3.setBackgroundColor(Color.TRANSPARENT);
                repeat4.setBackgroundColor(Color.TRANSPARENT);
                repeat5.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                AppUtils.repeatCount = 5;
                selected[0] = 5;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.repeatCount = 1;
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = repeatCount.getText().toString();

                // With no preset tapped, a typed count is required, and an empty field keeps the
                // dialog open and focuses it. Integer.parseInt throws NumberFormatException for
                // text that is not a whole number. When a preset was tapped, any typed text is
                // ignored.
                if (selected[0] == 0) {
                    if (count.equalsIgnoreCase("")) {
                        Toast.makeText(AdhyayPlayerActivity.this, "Please enter repeat count", Toast.LENGTH_LONG).show();
                        repeatCount.requestFocus();
                    } else {
                        dialog.dismiss();
                        AppUtils.repeatCount = Integer.parseInt(count);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the meaning dialog the same way as the translation spinner, with positions parallel
     * to meaningList. It uses the remembered language for the first selection but never writes a
     * choice back. The dialog is stored in meaningDialog so PlaybackReceiver can close and rebuild
     * it. The local title view shadows the field, so this.title supplies the heading text.
     */
    public void showMeaningDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_shlok_meaing_layout, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        final TextView title = dialogView.findViewById(R.id.shlok_title);
        final Spinner spLanguage = dialogView.findViewById(R.id.spWrittenCues);
        ImageView cancelIcon = dialogView.findViewById(R.id.cancel_icon);
        ImageView noShlokImage = dialogView.findViewById(R.id.imgNoShlockMeaning);
        TextView noShlokText = dialogView.findViewById(R.id.txtNoShlockMeaning);
        LinearLayout noMeaningLayout = dialogView.findViewById(R.id.no_meaning_linear_layout);
        LinearLayout spinnerMeaningLayout = dialogView.findViewById(R.id.spinner_meaning_layout);
        final WebView meaningWebView = dialogView.findViewById(R.id.webView2);

        if (meaningList.size() > 0) {
            noShlokImage.setVisibility(View.GONE);
            noShlokText.setVisibility(View.GONE);
            noMeaningLayout.setVisibility(View.GONE);
            meaningWebView.setVisibility(View.VISIBLE);
            spinnerMeaningLayout.setVisibility(View.VISIBLE);

            ArrayList<String> meaningSpinnerArray = new ArrayList<String>();
            meaningLanguageList = new ArrayList<LangListResultItem>();
            for (int i = 0; i < meaningList.size(); i++) {
                LangListResultItem resultItem = DatabaseHelper.getLanguageDetail(meaningList.get(i).smmLanguageid);
                meaningLanguageList.add(resultItem);
                meaningSpinnerArray.add(resultItem.languageName);
            }

            ArrayAdapter<String> meaningSpinnerArrayAdapter = new ArrayAdapter<String>(AdhyayPlayerActivity.this, R.layout.spinner_item, meaningSpinnerArray);
            spLanguage.setAdapter(meaningSpinnerArrayAdapter);
            String currentLanguage = AppUtils.selectedLanguage;
            if (currentLanguage != null && currentLanguage.equalsIgnoreCase("")) {
                AppUtils.selectedLanguage = "English";
            }
            for (int p = 0; p < meaningSpinnerArray.size(); p++) {
                if (meaningSpinnerArray.get(p).equalsIgnoreCase(AppUtils.selectedLanguage)) {
                    spLanguage.setSelection(p);
                    break;
                } else {
                    spLanguage.setSelection(0);
                }
            }

            spLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int pos, long id) {
                    if (meaningList.size() > 0) {
                        String description = meaningList.get(pos).smmDescription;
                        meaningWebView.getSettings().setDefaultTextEncodingName("utf-8");
                        String encodedHtml = Base64.encodeToString(description.getBytes(), Base64.DEFAULT);
                        try {
                            byte[] data = Base64.decode(encodedHtml, Base64.DEFAULT);
                            String text2 = new String(data, "UTF-8");

                            meaningWebView.getSettings().setJavaScriptEnabled(false);
                            meaningWebView.loadDataWithBaseURL(null, text2, "text/html; charset=utf-8", "utf-8", null);
                        } catch (UnsupportedEncodingException e) {
                            Crashlytics.logException(e);
                            e.printStackTrace();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            noShlokImage.setVisibility(View.VISIBLE);
            noShlokText.setVisibility(View.VISIBLE);
            noMeaningLayout.setVisibility(View.VISIBLE);
            meaningWebView.setVisibility(View.GONE);
            spinnerMeaningLayout.setVisibility(View.GONE);
        }

        title.setText(this.title);

        meaningDialog = builder.create();
        // A transparent window background lets the dialog layout's own shape show. The dialog is
        // not cancelable, so the cancel icon is the way to close it.
        meaningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        meaningDialog.show();

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meaningDialog.dismiss();
            }
        });
    }

}
