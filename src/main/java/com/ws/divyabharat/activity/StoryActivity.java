/*
 * Shows the story for one audio item, as an image, a title and a language spinner, and hosts a
 * mini player bar that mirrors and controls PlayerService. onCreate reads preferences and intent
 * extras, binds views and loads the banner ad. It then takes one of two paths: a record stored in
 * DatabaseHelper is shown at once, and otherwise a JSON request is posted and its result is handed
 * to StoryLoadCallback. onResume registers three broadcast receivers and rebuilds the mini player
 * from static state in AppUtils, AudioStore and PlayerService, and onPause unregisters them, so
 * the two calls must stay paired. PlayerStateReceiver copies track details from player broadcasts
 * into AppUtils statics, which the mini player click handler later reads to reopen the right
 * player screen, and it also runs the repeat of a custom time range.
 */
package com.ws.divyabharat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import app.imageloader.ImageLoader;
import app.listeners.StoryItemSelectedListener;
import app.listeners.StoryLoadCallback;
import app.listeners.StoryPlayClickListener;
import app.model.AudioLyricsStory;
import app.model.StoryImageListItem;
import app.model.StoryItem;
import app.model.StoryRequest;
import app.model.StoryResponse;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;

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

public class StoryActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener
{

    /**
     * Reached through the static ConnectivityReceiver.listener, which onResume points at this
     * activity. On loss of connection, if no file exists at AppUtils.currentAudioPath, the mini
     * player is hidden and the shared player state is reset. A file that exists locally leaves the
     * bar as it is, and regaining a connection does nothing here.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        AppLog.logDebug("Connection Status :" + isConnected);
        if (!isConnected) {
            if (new File(AppUtils.currentAudioPath).exists()) {
            } else {
                musicLayout.setVisibility(View.GONE);
                AppUtils.resetPlayerState(context);
            }
        }
    }

    /**
     * The fields are public, and StoryItemSelectedListener, StoryLoadCallback and
     * StoryPlayClickListener each receive this activity as their argument.
     */
    public Toolbar toolbar;
    public ImageLoader imageLoader;
    public ImageView storyImage;
    public TextView storyText;
    public ProgressBar progressBar;
    public Spinner writtenCuesSpinner;
    public List<StoryItem> writtenCues;
    public ImageView playActionButton;
    /**
     * Filled in onCreate from the preference stored under "Story", or from "defaultLang" when that
     * is empty, and sent both in the request URL and in the body.
     */
    public String langId = "";
    public String audioId = "";
    /**
     * Copied from the intent extras and sent only in the StoryRequest body, as categoryId and
     * subcategoryId.
     */
    public String catId = "",subCatId = "";
    public NetworkHelper networkHelper;
    public Context context;
    public TextView noStoryText, noInternetText;
    public ImageView noStoryImage, noInternetImage;
    public LinearLayout noStoryLayout;
    public String audioName;
    public String strAudioFilePath;
    /**
     * Set only on the online path, where it posts the request built in onCreate.
     */
    public ApiRequestTask storyRequestTask;
    /**
     * Set only on the offline path, from DatabaseHelper.getAudioById.
     */
    public AudioLyricsStory audioLyricsStory;

    /**
     * Cleared just before the online request is sent.
     */
    public List<StoryImageListItem> storyImages = new ArrayList<>();
    // Music Player
    public LinearLayout musicLayout, musicDataLayout;
    public TextView musicTitleText;
    public ImageView musicStatusIcon, musicCancelIcon, musicNextButton, musicPrevButton;

    /**
     * Both receivers are created on the first onResume and reused after that, because onPause
     * unregisters them but keeps the references.
     */
    public PlayerStateReceiver playerStateReceiver;
    public MiniPlayerReceiver miniPlayerReceiver;
    /**
     * Read from the boolean intent extra "musicPlayList"; it is false when the extra is absent.
     */
    public boolean isMusicPlayList = false;
    public String fileDirectory = "";

    public ConnectivityReceiver connectivityReceiver;

    /**
     * Runs the default back handling, then also calls finish() on this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The order matters here: the layout must be set before any findViewById call, the views must
     * be bound before either loading path touches them, and the play button listener is attached
     * last, after whichever path ran.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in the foreground, so the reader is not
        // interrupted.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_story_new);
        langId = PrefsManager.getInstance(context).getString("Story");
        AppLog.logDebug("initViews: strLanguageId : " + langId);
        fileDirectory = PrefsManager.getInstance(context).getString("fileDirectory");

        // An empty saved story language means none was chosen, so the app's default language is
        // used instead.
        if (langId.equals("")) {
            langId = PrefsManager.getInstance(context).getString("defaultLang");
        }
        // Missing string extras come back as null. A null audioId or langId would appear as the
        // text "null" in the request URL built below.
        audioId = getIntent().getStringExtra("audioId");
        catId = getIntent().getStringExtra("catId");
        subCatId = getIntent().getStringExtra("subCatId");
        getIntent().getStringExtra("audioPlayStatus");
        audioName = getIntent().getStringExtra("audioName");
        strAudioFilePath = getIntent().getStringExtra("audioFilePath");
        isMusicPlayList = this.getIntent().getExtras().getBoolean("musicPlayList");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // From here on, context is the activity itself, and the image loader, network checks,
        // dialogs and the request task all use it.
        context = this;

        storyImage = findViewById(R.id.imgStory);
        storyText = findViewById(R.id.txtStory);
        playActionButton = findViewById(R.id.audio_play_action);
        noStoryText = findViewById(R.id.txtNoStory);
        noStoryImage = findViewById(R.id.imgNoStory);
        noStoryLayout = findViewById(R.id.no_story_linear_layout);
        noInternetImage = findViewById(R.id.imgNoInternet);
        noInternetText = findViewById(R.id.txtNoInternet);
        progressBar = findViewById(R.id.progress);
        writtenCuesSpinner = findViewById(R.id.spWrittenCues);

        musicLayout = findViewById(R.id.music_layout);
        musicDataLayout = findViewById(R.id.music_data_layout);
        musicStatusIcon = findViewById(R.id.music_status_icon);
        musicCancelIcon = findViewById(R.id.music_cancel_icon);
        musicTitleText = findViewById(R.id.music_title);
        musicNextButton = findViewById(R.id.music_next);
        musicPrevButton = findViewById(R.id.music_previous);

        // Starts empty for each new screen.
        writtenCues = new ArrayList<StoryItem>();

        imageLoader = new ImageLoader(this);
        networkHelper = new NetworkHelper();

        adView = findViewById(R.id.adView);
        // The banner is requested only when the flag under AppUtils.addLoadKey is false. When it
        // is true, the ad view is hidden and no request is made.
        boolean blnAddLoad = PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey);
        if (!blnAddLoad) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        // The offline path reads the stored record. It uses get(0) on audioList, so a stored
        // record needs at least one audio entry; storyList may be empty.
        if (DatabaseHelper.audioExists(audioId)) {
            // The stored record is the only source on this path. No network check is made, so this
            // branch also works offline.
            audioLyricsStory = DatabaseHelper.getAudioById(audioId);
            AppLog.logDebug("Offline Story");
            // The header image comes from the first audio entry, and the loading spinner is hidden
            // immediately because nothing is fetched.
            String strAudioImage = audioLyricsStory.audioList.get(0).audioImage;
            imageLoader.displayImage(strAudioImage, storyImage);
            progressBar.setVisibility(View.GONE);
            storyImage.setVisibility(View.VISIBLE);
            

            // The spinner lists story languages in storyList order. Selection 0 matches the entry whose
            // title set the toolbar title.
            ArrayList<String> menuList = new ArrayList<>();
            // For example, a storyList with entries in Hindi then English gives spinner positions
            // 0 and 1 in that same order.
            for(int i = 0 ; i < audioLyricsStory.storyList.size(); i++){
                menuList.add(audioLyricsStory.storyList.get(i).languageName);
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, menuList);
            writtenCuesSpinner.setAdapter(adapter);
            writtenCuesSpinner.setSelection(0);
            // The listener receives this activity, so it can reach audioLyricsStory and the story
            // views through the public fields.
            writtenCuesSpinner.setOnItemSelectedListener(new StoryItemSelectedListener(this));

            // With an empty storyList the spinner has no entries and the no-story views are shown.
            // The toolbar title is replaced only by a non-empty first title, and otherwise stays
            // the empty string set earlier.
            if (audioLyricsStory.storyList.size() > 0) {
                if(!audioLyricsStory.storyList.get(0).storyTitle.equals("")){
                    toolbar.setTitle(audioLyricsStory.storyList.get(0).storyTitle);
                }
                noStoryLayout.setVisibility(View.GONE);
                noStoryImage.setVisibility(View.GONE);
                noStoryText.setVisibility(View.GONE);

            } else {
                noStoryLayout.setVisibility(View.VISIBLE);
                noStoryImage.setVisibility(View.VISIBLE);
                noStoryText.setVisibility(View.VISIBLE);
            }
        } else {
            // Internet Check
            if (networkHelper.isNetworkAvailable(context)) {
                noInternetImage.setVisibility(View.GONE);
                noInternetText.setVisibility(View.GONE);
                // The audio and language ids travel twice, once as query parameters here and once
                // in the JSON body built below together with the category ids.
                String audioByLanguageURL = "http://api.audioapp.example/api/AudioMaster/GetAudioMasterByLanguage?AudioID=" + audioId +
                        "&LanguageID=" + langId;
                AppLog.logDebug(" Online Story");

                // Default Story Fetch
                storyImages.clear();
                StoryRequest storyRequest = new StoryRequest();
                storyRequest.audioId = audioId;
                storyRequest.languageId = langId;
                storyRequest.categoryId = catId;
                storyRequest.subcategoryId = subCatId;
                AppLog.logDebug( " Request :" + new Gson().toJson(storyRequest));
                StoryLoadCallback loadCallback = new StoryLoadCallback(this);
                // Uses the "SIMPLE_POST" mode with StoryResponse.class as the response type. The
                // serialized StoryRequest is passed to execute as the body, and the result goes to
                // StoryLoadCallback, which holds this activity.
                storyRequestTask = new ApiRequestTask(context, audioByLanguageURL,
                        loadCallback,
                        "SIMPLE_POST", StoryResponse.class);
                storyRequestTask.execute(new Gson().toJson(storyRequest));
            } else {
                // Neither a stored record nor a network is available, so nothing is loaded.
                // Regaining the connection later does not retry, because onConnectivityChanged
                // only acts on loss.
                networkHelper.showInternetErrorDialog(context);
                noInternetImage.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.VISIBLE);
            }
        }
        // Attached on every path, including the no-internet case where no story was loaded.
        playActionButton.setOnClickListener(new StoryPlayClickListener(this));
        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen, the same way back does.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        // Frees the banner before the activity is torn down; adView is null-checked because this
        // can run on any exit.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public AdView adView;

    /**
     * Undoes onResume: the ad is paused and all three receivers are unregistered. Each receiver is
     * null-checked, and each is non-null here whenever onResume has run.
     */
    @Override

    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        if(connectivityReceiver != null){
            unregisterReceiver(connectivityReceiver);
        }

        if (miniPlayerReceiver != null) {
            unregisterReceiver(miniPlayerReceiver);
        }
        if (playerStateReceiver != null) {
            unregisterReceiver(playerStateReceiver);
        }
    }

    /**
     * Runs on every return to the foreground. It re-registers the receivers and rebuilds the mini
     * player, including its click listeners, from the current static player state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Because this static field is overwritten on each resume, connectivity callbacks go to
        // whichever screen was resumed most recently.
        ConnectivityReceiver.listener = this;
        if( connectivityReceiver == null )
            connectivityReceiver = new ConnectivityReceiver( );
        final IntentFilter theFilter = new IntentFilter( "android.net.conn.CONNECTIVITY_CHANGE" );
        this.registerReceiver(this.connectivityReceiver, theFilter);

        if( miniPlayerReceiver == null )
            miniPlayerReceiver = new MiniPlayerReceiver( );
        final IntentFilter updateFilter = new IntentFilter( "update_mini_player" );
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching this receiver, so only
        // broadcasts sent from inside the app update the next button.
        registerReceiver(this.miniPlayerReceiver, updateFilter,
                Context.RECEIVER_NOT_EXPORTED);

        if( playerStateReceiver == null )
            playerStateReceiver = new PlayerStateReceiver( );
        // Ten actions are registered. PlayerStateReceiver has branches for six of them:
        // GUI_UPDATE_ACTION, NEXT_ACTION, PREVIOUS_ACTION, COMPLETE_ACTION, PAUSE_ACTION and
        // PLAY_ACTION. The other four are received but match no branch.
        final IntentFilter guiFilter = new IntentFilter( );
        guiFilter.addAction( "GUI_UPDATE_ACTION" );
        guiFilter.addAction( "PLAYLIST_AUDIO_ID" );
        guiFilter.addAction( "NEXT_ACTION" );
        guiFilter.addAction( "PREVIOUS_ACTION" );
        guiFilter.addAction( "PLAY_ACTION" );
        guiFilter.addAction( "PAUSE_ACTION" );
        guiFilter.addAction( "LOADED_ACTION" );
        guiFilter.addAction( "LOADING_ACTION" );
        guiFilter.addAction( "DELETE_ACTION" );
        guiFilter.addAction( "COMPLETE_ACTION");
        registerReceiver(playerStateReceiver, guiFilter,
                Context.RECEIVER_NOT_EXPORTED );

        // Music Update
        if (PlayerService.mediaPlayer != null) {
            if (musicLayout != null) {
                musicLayout.setVisibility(View.VISIBLE);
                if (!AppUtils.currentAudioName.equalsIgnoreCase(""))
                    musicTitleText.setText(AppUtils.currentAudioName);

                // Next and previous use different tests. Next needs AppUtils.isMusicPlayList,
                // while previous needs the music player key. Both need more than one song, so a
                // one-song queue hides both buttons.
                if (AppUtils.isMusicPlayList == true && AudioStore.currentPlaylist.songs.size() > 1)
                    musicNextButton.setVisibility(View.VISIBLE);
                else
                    musicNextButton.setVisibility(View.GONE);

                if (AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.musicPlayerKey) && AudioStore.currentPlaylist.songs.size() > 1)
                    musicPrevButton.setVisibility(View.VISIBLE);
                else
                    musicPrevButton.setVisibility(View.GONE);

                // Updating status
                if (PlayerService.mediaPlayer.isPlaying()) {
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                } else {
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                }

                // Music Data Layout
                musicDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The music key opens PlayerActivity. Any other key goes to
                        // AdhyayPlayerActivity using the ids saved by PlayerStateReceiver.
                        if (AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.musicPlayerKey)) {
                            // A file that exists locally opens the player straight away. A
                            // streamed track needs a network, or only the error dialog is shown.
                            if (new File(AppUtils.currentAudioPath).exists()) {
                                Intent intent = new Intent(context, PlayerActivity.class);
                                intent.putExtra("langId", "");
                                intent.putExtra("audioId", AppUtils.currentAudioId);
                                intent.putExtra("audioName", AppUtils.currentAudioName);
                                intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                                // The playlist id is attached only in the local-file branch, and
                                // only for a PLAY_LIST queue whose id is not -1.
                                if (AppUtils.currentQueueType.equalsIgnoreCase("PLAY_LIST")) {
                                    if (AppUtils.currentPlaylistId != -1)
                                        intent.putExtra("play_list_id", AppUtils.currentPlaylistId);
                                }
                                startActivity(intent);
                                // finish() follows each launch, so this screen does not stay under
                                // the player in the back stack.
                                finish();
                            } else {
                                if (networkHelper.isNetworkAvailable(context)) {
                                    Intent intent = new Intent(context, PlayerActivity.class);
                                    intent.putExtra("langId", "");
                                    intent.putExtra("audioId", AppUtils.currentAudioId);
                                    intent.putExtra("audioName", AppUtils.currentAudioName);
                                    intent.putExtra("audioFilePath", AppUtils.currentAudioPath);
                                    intent.putExtra("audioImagePath", AppUtils.currentAudioImage);
                                    intent.putExtra("audioDescription", AppUtils.currentAudioDescription);
                                    intent.putExtra("audioSingerName", AppUtils.currentSingerName);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    networkHelper.showInternetErrorDialog(context);
                                }
                            }
                        } else {
                            // highlightedAudioIds is reset to hold only the current id.
                            if (AppUtils.highlightedAudioIds == null)
                                AppUtils.highlightedAudioIds = new ArrayList<>();

                            AppUtils.highlightedAudioIds.clear();
                            AppUtils.highlightedAudioIds.add(AppUtils.currentAudioId);

                            // Flags the track as already loaded before AdhyayPlayerActivity
                            // starts.
                            AppUtils.isAudioLoaded = true;
                            Intent intent = new Intent(context, AdhyayPlayerActivity.class);
                            // The extra names differ from the AppUtils fields they carry: the
                            // audio id goes out as "shlokId", the category as "fenronorId" and the
                            // subcategory as "chapterId".
                            intent.putExtra("shlokId", AppUtils.currentAudioId);
                            intent.putExtra("fenronorId", AppUtils.currentCategoryId);
                            intent.putExtra("chapterId", AppUtils.currentSubCategoryId);
                            intent.putExtra("isFavourite", AppUtils.isPlayingFavourites);
                            context.startActivity(intent);
                            finish();
                        }
                    }
                });

                // Music Next
                musicNextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only asks the service to skip. The bar's title and icon change later,
                        // when the resulting broadcasts reach PlayerStateReceiver.
                        PlayerService.next(StoryActivity.this);
                    }
                });

                // Music Previous
                musicPrevButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerService.previous(StoryActivity.this);
                    }
                });

                // Music Cancel
                musicCancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel hides the bar and pauses, but does not stop the player. Because
                        // PlayerService.mediaPlayer stays non-null, the bar shows again on the
                        // next onResume.
                        musicLayout.setVisibility(View.GONE);
                        PlayerService.pause(StoryActivity.this);
                    }
                });

                // Playing Status Change
                musicStatusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is switched before the service call, and the PLAY_ACTION or
                        // PAUSE_ACTION broadcast that follows sets it again.
                        if (PlayerService.mediaPlayer.isPlaying()) {

                            musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));
                            PlayerService.pause(StoryActivity.this);
                        } else {
                            musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                            PlayerService.play(StoryActivity.this);
                        }
                    }
                });
            }
        }else{
            musicLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps the next button in line with the playlist size when "update_mini_player" arrives.
     * Unlike onResume, only the song count decides here: two songs show the button even when
     * AppUtils.isMusicPlayList is false. Each null check skips the update when its value is
     * missing.
     */
    public class MiniPlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mini_player")) {
                if (AudioStore.currentPlaylist != null) {
                    if (AudioStore.currentPlaylist.songs != null) {
                        if (AudioStore.currentPlaylist.songs.size() <= 1) {
                            if (musicNextButton != null) musicNextButton.setVisibility(View.GONE);
                        } else {
                            if (musicNextButton != null) musicNextButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles player broadcasts while this screen is resumed. It watches for the end of a custom
     * time range, stores the current track's details in AppUtils statics, and keeps the play icon
     * and playedFlags matching the player.
     */
    public class PlayerStateReceiver extends BroadcastReceiver
    {
      /**
       * Holds the last elapsed position in whole seconds, and is overwritten on each progress
       * update.
       */
      public int elapsedSeconds;
        public void onReceive( final Context context, final Intent intent )
        {
            // All metadata copying below sits inside this branch, so a GUI_UPDATE_ACTION broadcast
            // without "TOTAL_TIME_VALUE_EXTRA" changes nothing.
            if( intent.getAction( ).equals( "GUI_UPDATE_ACTION" ) && intent.hasExtra( "TOTAL_TIME_VALUE_EXTRA" ) )
            {

                if(intent.hasExtra("ACTUAL_TIME_VALUE_EXTRA"))
                {

                    final int timeElapsed = intent.getIntExtra( "ACTUAL_TIME_VALUE_EXTRA", 0 );
                    // The elapsed position arrives in milliseconds and is cut to whole seconds,
                    // e.g. 95400 ms gives 95. It is compared directly with AppUtils.rangeEndSec, so
                    // that value is treated as seconds here.
                    elapsedSeconds = timeElapsed / 1000;
                    AppLog.logDebug("Actual Time :" + elapsedSeconds + ", Custom Player : " + AppUtils.isTimeRangeSet + ", End Time : " + AppUtils.rangeEndSec);
                    // The check is >= rather than ==, so the end of a custom segment still
                    // triggers when a progress tick skips past the exact second. Nothing happens
                    // unless AppUtils.isTimeRangeSet is set.
                    if(AppUtils.isTimeRangeSet && elapsedSeconds >= AppUtils.rangeEndSec ){

                        AppLog.logDebug("Play Audio :: " + AppUtils.rangeRepeatCount);
                        // AppUtils.rangeRepeatCount works as a remaining repeat count. Starting at 3, the
                        // segment replays twice (3→2, 2→1), and at 1 playback pauses at the
                        // segment start.
                        if(AppUtils.rangeRepeatCount > 1){
                            AppLog.logDebug("Custom Current Audio Repeat");
                            AppUtils.rangeRepeatCount = AppUtils.rangeRepeatCount - 1;
                            // AppUtils.rangeStartSec is multiplied by 1000, so it holds seconds at
                            // this point, e.g. 12 seeks to 12000 ms. The seek comes before play so
                            // the repeat starts at the segment start.
                            PlayerService.seekTo(StoryActivity.this, AppUtils.rangeStartSec * 1000);
                            PlayerService.play(StoryActivity.this);

                        }else{
                            // Pausing first and then seeking leaves the player resting at the
                            // segment start. The repeat count stays at 1, so each later run to the
                            // end pauses again until NEXT_ACTION or PREVIOUS_ACTION clears
                            // isTimeRangeSet.
                            AppLog.logDebug("Custom Current Audio Pause");
                            PlayerService.pause(StoryActivity.this);
                            PlayerService.seekTo(StoryActivity.this, AppUtils.rangeStartSec * 1000);
                        }
                    }

                }

                // Each field changes only when its extra is present, so a broadcast without it
                // keeps the previous value. These statics are what the mini player click handler
                // passes to the player screens.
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

                final boolean hasId = intent.hasExtra( "PLAYLIST_AUDIO_ID" );
                // playedFlags is reduced to a single entry, the new current id marked true.
                if(hasId) {
                    AppUtils.currentAudioId = intent.getExtras().getString("PLAYLIST_AUDIO_ID");
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                }

                final boolean hasTitle = intent.hasExtra( "TITLE_EXTRA" );
                if(hasTitle) {
                    // The title also refreshes the bar text; musicTitleText is null-checked
                    // because the receiver is an inner class that may run before the views are
                    // bound.
                    AppUtils.currentAudioName = intent.getExtras().getString("TITLE_EXTRA");
                    if (musicTitleText != null) {
                        musicTitleText.setText(AppUtils.currentAudioName);
                    }
                }

                final boolean hasPlaylistAudioCategoryId = intent
                        .hasExtra( "PLAY_LIST_AUDIO_CATEGORY_ID" );
                // The category and subcategory ids are kept for the AdhyayPlayerActivity launch in
                // the mini player click handler.
                if( hasPlaylistAudioCategoryId )
                {
                    AppUtils.currentCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_CATEGORY_ID");
                }

                final boolean hasPlaylistAudioSubcategoryId = intent
                        .hasExtra( "PLAY_LIST_AUDIO_SUBCATEGORY_ID" );
                if( hasPlaylistAudioSubcategoryId )
                {
                    AppUtils.currentSubCategoryId = intent.getExtras().getString("PLAY_LIST_AUDIO_SUBCATEGORY_ID");

                }
            }

            // Passes the change on as an "UPDATE_MUSIC_DATA" broadcast for other listeners, then
            // ends any custom segment.
            if( intent.getAction( ).equals( "NEXT_ACTION" ) )
            {
                AppLog.logDebug("Next Action Play");

                Intent audio = new Intent();
                audio.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(audio);

                // Clearing isTimeRangeSet ends the custom segment, so the custom-segment end check stops
                // firing once the track has changed.
                AppUtils.isTimeRangeSet = false;
            }
            if( intent.getAction( ).equals( "PREVIOUS_ACTION" ) )
            {

                AppLog.logDebug("Previous Action Play");
                Intent audio = new Intent();
                audio.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(audio);
                AppUtils.isTimeRangeSet = false;
            }

            // COMPLETE_ACTION, PAUSE_ACTION and PLAY_ACTION share one pattern. Each sets the icon,
            // rebuilds playedFlags with the current id alone, and broadcasts "UPDATE_MUSIC_DATA".
            // Completion and pause store false and show the play icon.
            if( intent.getAction( ).equals( "COMPLETE_ACTION" ) ) {
                AppLog.logDebug("Audio List Complete.");
                if (musicStatusIcon != null)
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));

                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                Intent audio = new Intent();
                audio.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(audio);
               }
            else if( intent.getAction( ).equals( "PAUSE_ACTION" ) ) {
                AppLog.logDebug("Audio Pause.");
                if (musicStatusIcon != null)
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_black));

                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                Intent audio = new Intent();
                audio.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(audio);
               }
            else if( intent.getAction( ).equals( "PLAY_ACTION" ) ) {
                AppLog.logDebug("Audio Play.");
                if( musicStatusIcon != null )
                    musicStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));

                AppUtils.playedFlags.clear();
                AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                Intent audio = new Intent();
                audio.setAction("UPDATE_MUSIC_DATA");
                sendBroadcast(audio);
                }

        }

    }

}
