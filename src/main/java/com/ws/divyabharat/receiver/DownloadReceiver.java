/*
 * Reacts to a broadcast that carries a serialized AudioListResult under audio_result and a
 * download_path string. When the network is up, it builds a PlayerRequest from the audio's ids,
 * serialises it with Gson and posts it through ApiRequestTask to the lyrics-and-story endpoint.
 * The callback is an AudioDownloadTask that receives this receiver, the path and the context.
 * Without network it shows the internet error dialog, and intents without audio_result are
 * ignored.
 */
package com.ws.divyabharat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import app.download.AudioDownloadTask;
import app.model.AudioListResult;
import app.model.AudioLyricsStory;
import app.model.PlayerRequest;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.NetworkHelper;

public class DownloadReceiver extends BroadcastReceiver {
    public AudioListResult audioResult;
    public String downloadPath;
    public NetworkHelper networkHelper;
    public ApiRequestTask downloadTask;

    public DownloadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logDebug(" Store Data Base :");
        networkHelper = new NetworkHelper();

             if (intent.getExtras() != null && intent.getExtras().containsKey("audio_result")) {
                    this.audioResult = (AudioListResult) intent.getSerializableExtra("audio_result");
                    this.downloadPath = intent.getExtras().getString("download_path");
                     AudioListResult audio = audioResult;
                   if (networkHelper.isNetworkAvailable(context)) {
                       // Prepare the request params
                       PlayerRequest requestObject = new PlayerRequest();
                       requestObject.audioId = audio.audioId;
                       requestObject.categoryId = audio.categoryId;
                       // Assigned again by both branches below, so only the category check decides
                       // the final value.
                       requestObject.subcategoryId = audio.subcategoryId;
                       // categoryId must be non-null, since equalsIgnoreCase is called on it.
                       if (audio.categoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {  // this category is requested by audio language id
                           requestObject.subcategoryId = audio.audioLanguageId;

                       } else {
                           requestObject.subcategoryId = audio.subcategoryId;
                       }
                       // serialize the request object to a JSON string
                       String requestText = "";
                       Gson objToStrParser = new Gson();
                       requestText = objToStrParser.toJson(requestObject);
                       AppLog.logDebug(new StringBuilder(" Request :").append(requestText).toString());
                       AudioDownloadTask downloadCallback = new AudioDownloadTask(this, downloadPath, context);
                       // Posts in SIMPLE_POST mode, passing AudioLyricsStory.class, and hands the
                       // outcome to downloadCallback.
                       this.downloadTask = new ApiRequestTask(context, "http://api.media.example/api/OfflineApp/GetAllAudioLyricsStory", downloadCallback, "SIMPLE_POST", AudioLyricsStory.class, false);

                       this.downloadTask.execute(requestText);
                   } else {
                       // Nothing is retried; the broadcast is dropped after the dialog.
                       networkHelper.showInternetErrorDialog(context);
                   }

             }

    }

    /**
     * Returns the text after the last '/': "/music/song.mp3" gives "song.mp3"; with no slash
     * lastIndexOf gives -1 and the whole string returns; a trailing slash gives an empty string; a
     * null path throws NullPointerException.
     */
    public static String getFileName(DownloadReceiver downloadReceiver, String downloadPath) {
            String fileName = "";
            int slashIndex = downloadPath.lastIndexOf('/');
            fileName = downloadPath.substring(slashIndex + 1, downloadPath.length());
            return fileName;
        }
}
