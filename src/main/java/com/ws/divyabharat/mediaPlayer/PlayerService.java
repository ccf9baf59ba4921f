package com.ws.divyabharat.mediaPlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import app.song.Song;
import app.util.AppLog;
import app.util.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;

import media.common.AudioStore;

/**
 * The background player: a started service (nothing binds to it) that plays the queue held by
 * AudioStore.currentPlaylist. Screens drive it with the static commands below, each of which
 * sends one action to the service, and follow it through the broadcasts GUI_UPDATE_ACTION,
 * PLAY_ACTION, PAUSE_ACTION, COMPLETE_ACTION, DELETE_ACTION and update_mini_player.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * The one player of the app, null while nothing is loaded. Screens read its state directly and
     * may pause, release or null it behind the service's back; the next command that needs a
     * player then builds a new one.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * True while the volume is muted; also applied to a newly built player.
     */
    public static boolean isMuted = false;

    public static final String CHANNEL_ID = "player_channel";
    public static final int NOTIFICATION_ID = 1001;
    /**
     * GUI_UPDATE_ACTION is sent this often (ms) while playing.
     */
    public static final int UPDATE_INTERVAL = 1000;

    /**
     * Index of the current song in AudioStore.currentPlaylist.songs.
     */
    public int songIndex = 0;
    public String playlistName = "";
    /**
     * True only between onPrepared and the next reset or error. Seeking, duration and position are
     * read only while it is true.
     */
    public boolean prepared = false;
    /**
     * Set by a play that arrives while the player is still preparing; onPrepared then starts
     * playback.
     */
    public boolean playWhenPrepared = false;
    /**
     * How many times the current song has started; compared with AppUtils.repeatCount on
     * completion.
     */
    public int playCount = 1;
    /**
     * Whether the next GUI_UPDATE_ACTION carries PLAYLIST_AUDIO_ID, which the screens read as a
     * new track: set when a song is loaded and when a screen asks for the state.
     */
    public boolean sendAudioId = false;
    public Handler handler;
    /**
     * Runs on the main looper and re-posts itself only while the player is playing. After a pause
     * or completion it stops after at most one more update.
     */
    public Runnable updater = new Runnable() {
        @Override
        public void run() {
            sendGuiUpdate();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    /**
     * Loads the queue now in AudioStore.currentPlaylist and selects the song at index; play
     * starts it.
     */
    public static void playPlaylist(Context context, String name, int index) {
        // Each command is one startService call. onStartCommand handles them one at a time on the
        // main thread, in the order they were sent.
        context.startService(command(context, "PLAY_PLAYLIST").putExtra("NAME", name).putExtra("INDEX", index));
    }

    public static void play(Context context) {
        context.startService(command(context, "PLAY"));
    }

    public static void pause(Context context) {
        context.startService(command(context, "PAUSE"));
    }

    public static void seekTo(Context context, int ms) {
        context.startService(command(context, "SEEK").putExtra("POSITION", ms));
    }

    /**
     * Asks for GUI_UPDATE_ACTION and PLAY_ACTION or PAUSE_ACTION with the current state.
     */
    public static void requestUpdate(Context context) {
        context.startService(command(context, "UPDATE"));
    }

    public static void next(Context context) {
        context.startService(command(context, "NEXT"));
    }

    public static void previous(Context context) {
        context.startService(command(context, "PREVIOUS"));
    }

    /**
     * Appends the song to the running queue.
     */
    public static void addSong(Context context, Song song) {
        context.startService(command(context, "ADD_SONG").putExtra("SONG", song));
    }

    /**
     * Removes every song with this audio id from the running queue.
     */
    public static void removeAudio(Context context, String audioId) {
        context.startService(command(context, "REMOVE_AUDIO").putExtra("AUDIO_ID", audioId));
    }

    public static void mute(Context context) {
        context.startService(command(context, "MUTE"));
    }

    public static void unmute(Context context) {
        context.startService(command(context, "UNMUTE"));
    }

    public static Intent command(Context context, String action) {
        return new Intent(context, PlayerService.class).setAction(action);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The updater, the commands and the player callbacks all run on the main thread, so these
        // fields are not locked.
        handler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the media notification silent. Creating a channel that already
            // exists changes nothing.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action falls through every branch and does nothing.
        String action = intent == null ? null : intent.getAction();
        AppLog.logDebug("PlayerService action : " + action);
        if ("PLAY_PLAYLIST".equals(action)) {
            playlistName = intent.getStringExtra("NAME");
            loadSong(intent.getIntExtra("INDEX", 0), false);
        } else if ("PLAY".equals(action)) {
            resumePlayer();
        } else if ("PAUSE".equals(action)) {
            pausePlayer();
        } else if ("SEEK".equals(action)) {
            // A seek sent before the song is prepared is dropped, not queued.
            if (mediaPlayer != null && prepared) {
                mediaPlayer.seekTo(intent.getIntExtra("POSITION", 0));
            }
        } else if ("UPDATE".equals(action)) {
            if (mediaPlayer != null && prepared) {
                // The asking screen gets the audio id, so it treats the current song as new and
                // redraws it.
                sendAudioId = true;
                sendGuiUpdate();
                sendBroadcast(new Intent(mediaPlayer.isPlaying() ? "PLAY_ACTION" : "PAUSE_ACTION"));
            }
        } else if ("NEXT".equals(action)) {
            // At the last song NEXT does nothing. For example, with 5 songs index 4 stays 4.
            if (AudioStore.currentPlaylist != null && songIndex < AudioStore.currentPlaylist.songs.size() - 1) {
                loadSong(songIndex + 1, true);
            }
        } else if ("PREVIOUS".equals(action)) {
            if (AudioStore.currentPlaylist != null && songIndex > 0) {
                loadSong(songIndex - 1, true);
            }
        } else if ("ADD_SONG".equals(action)) {
            if (AudioStore.currentPlaylist != null) {
                // The song is appended at the end, so songIndex still points at the same song.
                AudioStore.currentPlaylist.songs.add((Song) intent.getSerializableExtra("SONG"));
                sendBroadcast(new Intent("update_mini_player"));
            }
        } else if ("REMOVE_AUDIO".equals(action)) {
            removeSongs(intent.getStringExtra("AUDIO_ID"));
        } else if ("MUTE".equals(action)) {
            isMuted = true;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0f, 0f);
            }
        } else if ("UNMUTE".equals(action)) {
            isMuted = false;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1f, 1f);
            }
        } else if ("CLOSE".equals(action)) {
            close();
        }
        // If the process is killed, the service is not restarted and the queue is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The updater is removed first so no tick reads a released player.
        handler.removeCallbacks(updater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public Song currentSong() {
        // Returns null when there is no queue or songIndex is outside it, so every caller checks
        // for null.
        if (AudioStore.currentPlaylist == null || AudioStore.currentPlaylist.songs == null
                || songIndex < 0 || songIndex >= AudioStore.currentPlaylist.songs.size()) {
            return null;
        }
        return AudioStore.currentPlaylist.songs.get(songIndex);
    }

    /**
     * Makes the song at index current and prepares it; it starts once prepared when play is true
     * (or when a play command arrives meanwhile).
     */
    public void loadSong(int index, boolean play) {
        songIndex = index;
        playCount = 1;
        sendAudioId = true;
        // The old song's ticks stop here. prepared stays true until it is cleared below.
        handler.removeCallbacks(updater);
        Song song = currentSong();
        // With no song at index, songIndex has already changed but the old player is left as it
        // was and no broadcast is sent.
        if (song == null) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The partial wake lock keeps the CPU running while the screen is off. It needs the
            // WAKE_LOCK permission.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } else {
            // reset returns the player to the idle state so setDataSource can be called again. The
            // listeners stay attached.
            mediaPlayer.reset();
        }
        if (isMuted) {
            // A newly built player starts at full volume, so a mute has to be applied to it.
            mediaPlayer.setVolume(0f, 0f);
        }
        // Cleared before prepareAsync so nothing uses the player until onPrepared sets it again.
        prepared = false;
        playWhenPrepared = play;
        try {
            mediaPlayer.setDataSource(song.url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failed setDataSource leaves prepared false, so this song never starts. Only a
            // later load gets the player going again.
            Crashlytics.logException(e);
        }
        sendBroadcast(new Intent("update_mini_player"));
    }

    public void resumePlayer() {
        // There are three states: nothing loaded (reload and play), still preparing (play once
        // prepared) and prepared (start now).
        if (mediaPlayer == null) {
            loadSong(songIndex, true);
        } else if (!prepared) {
            playWhenPrepared = true;
        } else {
            startPlayer();
        }
    }

    public void startPlayer() {
        mediaPlayer.start();
        sendBroadcast(new Intent("PLAY_ACTION"));
        // Removing before posting keeps a single update loop. Two loops would double the
        // broadcasts.
        handler.removeCallbacks(updater);
        handler.post(updater);
        showNotification(true);
    }

    public void pausePlayer() {
        playWhenPrepared = false;
        if (mediaPlayer == null) {
            return;
        }
        // pause() is valid only on a prepared player that is playing. The broadcast and the
        // notification update go out either way.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(updater);
        sendBroadcast(new Intent("PAUSE_ACTION"));
        showNotification(false);
    }

    /**
     * Drops the songs with this id from the queue, keeping the current one current; when the
     * current song itself goes, the one that takes its place is loaded, and an emptied queue
     * closes the player.
     */
    public void removeSongs(String audioId) {
        if (AudioStore.currentPlaylist == null) {
            return;
        }
        boolean currentRemoved = false;
        // The loop walks from the end so a removal does not shift songs it has yet to visit.
        // Example: queue [A,B,A,C] with current index 3 (C). Removing A drops index 2 and then 0,
        // giving [B,C] with index 1, still C.
        for (int i = AudioStore.currentPlaylist.songs.size() - 1; i >= 0; i--) {
            // Ids are matched ignoring case. A null audioId matches nothing.
            if (AudioStore.currentPlaylist.songs.get(i).audioId.equalsIgnoreCase(audioId)) {
                AudioStore.currentPlaylist.songs.remove(i);
                if (i < songIndex) {
                    songIndex--;
                } else if (i == songIndex) {
                    currentRemoved = true;
                }
            }
        }
        if (AudioStore.currentPlaylist.songs.isEmpty()) {
            close();
            return;
        }
        if (currentRemoved) {
            // Read before loadSong resets the player, so playback carries on only if it was
            // playing.
            boolean wasPlaying = mediaPlayer != null && prepared && mediaPlayer.isPlaying();
            // If the removed song was last, the new last one takes its place. Example: 3 songs,
            // index 2 removed, size 2, min(2,1) = 1.
            loadSong(Math.min(songIndex, AudioStore.currentPlaylist.songs.size() - 1), wasPlaying);
        } else {
            sendBroadcast(new Intent("update_mini_player"));
        }
    }

    /**
     * The notification's close: stops playback, clears the shared player state and tells the
     * screens the player is gone.
     */
    public void close() {
        handler.removeCallbacks(updater);
        // true removes the media notification along with the foreground state.
        stopForeground(true);
        AppUtils.resetPlayerState(this);
        sendBroadcast(new Intent("DELETE_ACTION"));
        // onDestroy then releases the player and nulls the shared field.
        stopSelf();
    }

    public void sendGuiUpdate() {
        Song song = currentSong();
        if (song == null || mediaPlayer == null || !prepared) {
            return;
        }
        Intent intent = new Intent("GUI_UPDATE_ACTION");
        intent.putExtra("TOTAL_TIME_VALUE_EXTRA", mediaPlayer.getDuration());
        intent.putExtra("ACTUAL_TIME_VALUE_EXTRA", mediaPlayer.getCurrentPosition());
        intent.putExtra("URL_EXTRA", song.url);
        intent.putExtra("SONG_NUM_EXTRA", songIndex);
        intent.putExtra("COVER_URL_EXTRA", song.imageUrl);
        intent.putExtra("SONG_DESCRIPTION", song.audioDescription);
        intent.putExtra("TITLE_EXTRA", song.title);
        intent.putExtra("ARTIST_EXTRA", song.artist);
        if (sendAudioId) {
            intent.putExtra("PLAYLIST_AUDIO_ID", song.audioId);
            // The id goes out only once per load or request. Later ticks leave it out, so screens
            // do not redraw the song every second.
            sendAudioId = false;
        }
        intent.putExtra("PLAY_LIST_AUDIO_CATEGORY_ID", song.categoryId);
        intent.putExtra("PLAY_LIST_AUDIO_SUBCATEGORY_ID", song.subCategoryId);
        sendBroadcast(intent);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A player that a screen released or replaced can still call back. Its callbacks are
        // ignored.
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (playWhenPrepared) {
            startPlayer();
        } else {
            sendGuiUpdate();
        }
    }

    /**
     * The screens' time labels follow the position only once a seek has landed.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp == mediaPlayer) {
            sendGuiUpdate();
        }
    }

    /**
     * Replays the song until it has played AppUtils.repeatCount times, then moves to the next one;
     * after the last song of the queue COMPLETE_ACTION is sent.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        handler.removeCallbacks(updater);
        // Example: repeatCount 3 plays the song three times before moving on. A repeatCount of 1
        // or less never repeats.
        if (playCount < AppUtils.repeatCount) {
            playCount++;
            mediaPlayer.seekTo(0);
            startPlayer();
        } else if (AudioStore.currentPlaylist != null && songIndex < AudioStore.currentPlaylist.songs.size() - 1) {
            loadSong(songIndex + 1, true);
        } else {
            // After the last song the player stays prepared at its end, and the notification can
            // be swiped away.
            sendGuiUpdate();
            sendBroadcast(new Intent("COMPLETE_ACTION"));
            showNotification(false);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLog.logDebug("PlayerService error : " + what + " : " + extra);
        if (mp == mediaPlayer) {
            prepared = false;
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    /**
     * While playing the service is in the foreground with the media notification; paused or
     * finished, the notification stays but may be swiped away.
     */
    public void showNotification(boolean playing) {
        Song song = currentSong();
        if (song == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.divyabharat);
        builder.setContentTitle(song.title);
        builder.setContentText(song.artist);
        builder.setSubText(playlistName);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Ongoing only while playing; paused, the user can dismiss it.
        builder.setOngoing(playing);
        builder.addAction(android.R.drawable.ic_media_previous, "Previous", commandIntent("PREVIOUS", 1));
        if (playing) {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause", commandIntent("PAUSE", 2));
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "Play", commandIntent("PLAY", 3));
        }
        builder.addAction(android.R.drawable.ic_media_next, "Next", commandIntent("NEXT", 4));
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", commandIntent("CLOSE", 5));
        // The compact view shows the first three actions in the order they were added: previous,
        // play or pause, and next. Close shows only when the notification is expanded.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2));
        Notification notification = builder.build();
        if (playing) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            // false keeps the notification posted. notify with the same id then replaces it with
            // the paused version.
            stopForeground(false);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        }
    }

    public PendingIntent commandIntent(String action, int requestCode) {
        // Each action has its own request code. FLAG_UPDATE_CURRENT reuses an existing
        // PendingIntent for the same code and refreshes its extras.
        return PendingIntent.getService(this, requestCode, command(this, action), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
