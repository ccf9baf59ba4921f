/*
 * Holds the app's shared player state as static fields that the player, download and list code
 * read and write directly, plus small stateless helpers. The helpers parse start times out of
 * video URLs into milliseconds, pull a YouTube id out of a URL, format milliseconds as mm:ss, read
 * version info, and show dialogs, animations and the keyboard. resetPlayerState returns the shared
 * player fields to their defaults, releases PlayerService's media player and stops the service, so
 * code that checks those fields afterwards sees no active playback.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MessageModel;
import app.model.ResultList;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    public static String addLoadKey = "isAddLoad";
    public static boolean isTimeRangeSet = false;
    public static int repeatCount = 1;
    public static int rangeRepeatCount = 1;
    /**
     * -1 means no playlist; resetPlayerState restores it to -1.
     */
    public static int currentPlaylistId = -1;
    public static int rangeStartSec = 0;
    public static int rangeEndSec = 0;
    public static List<String> highlightedAudioIds = new ArrayList<String>();
    /**
     * Cleared on every resetPlayerState call.
     */
    public static HashMap<String, Boolean> playedFlags = new HashMap<String, Boolean>();
    /**
     * playlistItems and playlistIndex are reset together, so the index starts at 0 for a new list.
     */
    public static ArrayList<ResultList> playlistItems = new ArrayList<>();
    public static int playlistIndex = 0;
    public static boolean isAudioLoaded = false;
    public static boolean shlokFavouriteChanged = false;
    public static String audioTitle = "";
    public static String currentAudioName = "";
    public static String currentAudioPath = "";
    public static String currentAudioId = "";
    public static String currentAudioImage = "";
    public static String currentAudioDescription = "";
    public static String currentSingerName = "";
    public static String urlKey = "URL";
    public static String filePathKey = "FILE_PATH";
    public static String currentCategoryId = "";
    public static String currentSubCategoryId = "";
    /**
     * AudioDownloadTask compares this with DOWNLOAD_LIST, ignoring case, to decide whether a new
     * download is appended to the player.
     */
    public static String currentQueueType = "";
    public static boolean isPlayingFavourites = false;
    public static String fenronorPlayerKey = "fenronor_audio_player";
    public static String musicPlayerKey = "music_audio_player";
    public static String currentPlayerType = "";

    public static boolean isOpenedFromLink = false;
    public static boolean isShuffling = false;
    public static boolean callResumeHandled = true;
    public static boolean connectionRefreshOn = false;
    public static boolean isLooping = false;
    public static boolean isBuffering = false;
    public static boolean isSeeking = false;
    public static boolean isPrepared = false;

    /**
     * Together with a non-null PlayerService.mediaPlayer, this gates the download-queue update in
     * AudioDownloadTask.
     */
    public static boolean isMusicPlayList = false;
    public static boolean isCompleted = false;
    // Translation language chosen in the shlok player (the list screens reset it to "English").
    public static String selectedLanguage = "";
    // Set when a chapter's downloads finish, so the chapter list reloads on its next resume.
    public static boolean needsRefresh = false;

    /**
     * The adapter must already be set, since notifyDataSetChanged is called on it; refreshing the
     * data makes the rows lay out again, so the newly set animation plays on the next layout pass.
     */
    public static void animateLayout( RecyclerView recyclerView )
    {
        final Context context = recyclerView.getContext();

        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation( context, R.anim.layout_animation_from_bottom);

        recyclerView.setLayoutAnimation( controller );
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Markers are tried in a fixed order, ?t= then &t= then #t= then ?start=, and the first one
     * present wins. For a URL ending in ?t=1m30s&x=1, parts[1] is 1m30s&x=1, the text before & is
     * 1m30s, and the result is "90000". A value that is not a number with optional m and s
     * suffixes makes convertTimeToMillis throw NumberFormatException.
     */
    public static String getStartTimeFromUrl(String url) {
        if (url.contains("?t=")) {
            // split takes a regular expression, so the '?' is escaped. The value after the marker
            // is parts[1] up to the next '&', so text after a later "?t=" would be dropped.
            String[] parts = url.split("\\?t=");
            for (String part : parts) {
                AppLog.logDebug("isStartDuration: time : ? : ?t=" + part);
            }
            return String.valueOf(convertTimeToMillis(parts[1].split("&")[0]));
        } else if (url.contains("&t=")) {
            String[] parts = url.split("&t=");
            for (String part : parts) {
                AppLog.logDebug("isStartDuration: time : & : &t=" + part);
            }
            return String.valueOf(convertTimeToMillis(parts[1].split("&")[0]));
        } else if (url.contains("#t=")) {
            String[] parts = url.split("#t=");
            for (String part : parts) {
                AppLog.logDebug("isStartDuration: time : # : #t=" + part);
            }
            return String.valueOf(convertTimeToMillis(parts[1]));
        } else if (!url.contains("?start=")) {
            return "0";
        } else {
            String[] parts = url.split("\\?start=");
            for (String part : parts) {
                AppLog.logDebug("isStartDuration: time : ?start=" + part);
            }
            return String.valueOf(convertTimeToMillis(parts[1].split("&")[0]));
        }
    }

    /**
     * Returns null both for a null context and when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getVersionName there is no null check on context; a failed lookup returns -1.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
            return -1;
        }
    }


    /**
     * This and the other info builders each return a one-element list wrapping a single string
     * resource.
     */
    public static List<MessageModel> getDivyaVideoInfo(Context context){

        List<MessageModel> videoList = new ArrayList<>();
        MessageModel messageModel1 = new MessageModel();

        messageModel1.messageData = context.getResources().getString(R.string.divya_video_info_message_1);
        videoList.add(messageModel1);
        return videoList ;
    }
    public static List<MessageModel> getFenronorInfo(Context context){

        List<MessageModel> videoList = new ArrayList<>();
        MessageModel messageModel1 = new MessageModel();

        messageModel1.messageData = context.getResources().getString(R.string.fenronor_info_message_1);
        videoList.add(messageModel1);
        return videoList ;
    }


    public static String getDeviceId2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
    public static List<MessageModel> getSangeethInfo(Context context){

        List<MessageModel> messageModelList = new ArrayList<>();
        MessageModel messageModel1 = new MessageModel();

        messageModel1.messageData = context.getResources().getString(R.string.sangeeth_info_message_1);
        messageModelList.add(messageModel1);
        return messageModelList ;
    }
    public static List<MessageModel> getPrashnottriInfo(Context context){

        List<MessageModel> messageModelList = new ArrayList<>();
        MessageModel messageModel1 = new MessageModel();

        messageModel1.messageData = context.getResources().getString(R.string.prashnottri_info_message_1);
        messageModelList.add(messageModel1);
        return messageModelList ;
    }

    /**
     * The lookbehind accepts youtu.be/, watch?v=, /videos/ or embed/ just before the id, and the
     * id runs until the next #, & or ?. For watch?v=abc123&t=5 the result is abc123; with no match
     * the literal "error" is returned, not null.
     */
    public static String extractYoutubeId(String url) {
        String str = "";
        Matcher matcher = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(url);
        if (matcher.find()) {
            str = matcher.group();
        }else str = "error";
        return str;
    }

    public static void slideInFromBottom(View view) {
        view.getContext();
        // The view starts 1500 pixels below its laid-out position and slides up to it over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 1500.0f, 0.0f);
        translateAnimation.setDuration(500);
        view.startAnimation(translateAnimation);
    }

    /**
     * Input is minutes with an m suffix and/or seconds with an s suffix. 1m30s splits into 1 and
     * 30s, giving (60 * 1 + 30) s = 90000 ms; 2m has no seconds part and gives 120000; 45s and a
     * bare 45 both give 45000. Other text, such as 1h2m, throws NumberFormatException, which is
     * not caught here.
     */
    public static long convertTimeToMillis(String time) {
        if (time.contains("m")) {
            String[] minuteParts = time.split("m");

            long minutes = Long.parseLong(minuteParts[0]);
            long seconds;
            if (minuteParts.length > 1 && minuteParts[1].contains("s")) {
                String[] secondParts = minuteParts[1].split("s");
                seconds = Long.parseLong(secondParts[0]);
            } else {
                seconds = 0;
            }
            long millis = TimeUnit.SECONDS.toMillis((60 * minutes) + seconds);
            AppLog.logDebug("convertToMiliSec: Min : t : " + millis);
            return millis;
        }
        long millis = TimeUnit.SECONDS.toMillis(Long.parseLong(time.split("s")[0]));
        AppLog.logDebug("convertToMiliSec: Sec : t : " + millis);
        return millis;
    }

    /**
     * Matches by fully qualified class name against the running-services list; on recent Android
     * versions that list covers only this app's own services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }

        return false;
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1. Neither stream is closed, so the
     * caller keeps ownership; an exception stops the copy part way and is only logged, so the
     * caller cannot tell a partial copy from a full one.
     */
    public static void copyStream( InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[ 1024 ];
            int bytesRead;

            while ( true ) {
                bytesRead = input.read( buffer, 0, buffer.length );
                if ( bytesRead == -1 )
                    break;
                output.write( buffer, 0, bytesRead );
            }
        } catch (Exception ex) {
            Crashlytics.logException( ex );
        }
    }

    /**
     * The dialog is shown at once, and Ok just dismisses it.
     */
    public static void showSlowInternetDialog(Context context) {
        AlertDialog.Builder  builder = new AlertDialog.Builder(context);
        // title
        builder.setTitle("Slow Internet..!!");
        // message
        builder.setMessage("You are running in slow internet connection. Please refresh the connection or try after some time.");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // positive button text and listener
        builder.setPositiveButton("Ok", listener);
        // show
        builder.show();

    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Clears the current-audio fields first, then stops playback: the player is paused if playing,
     * released and set to null, so code that checks PlayerService.mediaPlayer for null sees no
     * player. The service is stopped only when it is running, and the time range is cleared last.
     */
    public static void resetPlayerState(Context context) {
        AppUtils.playedFlags.clear();
        currentAudioId = "";
        currentAudioName = "";
        currentAudioPath = "";
        currentCategoryId = "";
        currentSubCategoryId = "";
        isMusicPlayList = false;
        currentQueueType = "";
        currentPlaylistId = -1;
        currentPlayerType = "";

        if(playlistItems!=null) {
            playlistItems.clear();
            playlistIndex = 0;
        }
        if (PlayerService.mediaPlayer != null) {
            if (PlayerService.mediaPlayer.isPlaying()) {
                PlayerService.mediaPlayer.pause();
            }
            PlayerService.mediaPlayer.release();
            PlayerService.mediaPlayer = null;
        }
        if( isServiceRunning(context, PlayerService.class) )
        {
            context.stopService(new Intent( context, PlayerService.class ) );
        }
        isTimeRangeSet = false;
        rangeStartSec = 0;
        rangeEndSec = 0;
    }

    /**
     * Minutes are not wrapped into hours: 125000 ms is 125 s, that is 2 min 5 s, shown as 02:05,
     * while 3725000 ms is shown as 62:05.
     */
    public static String formatTime(int timeMs) {
        long secDisplay = (timeMs / 1000) % 60;
        long minDisplay = (timeMs / 1000) / 60;
        int min = (int) minDisplay;
        int sec = (int) secDisplay;
        StringBuilder audioTime = new StringBuilder();
        // Values below 10 get a leading zero, so each part has at least two digits.
        audioTime.append(min < 10 ? "0" + min :
                min + "").append(":")
                .append(sec < 10 ? "0" + sec :
                        sec + "").toString();
        return audioTime.toString();
    }
}
