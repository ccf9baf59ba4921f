/*
 * Starts an offline download for one AudioListAdapter row when the network is up, and otherwise
 * shows the helper's no-internet dialog. Before sending, it swaps the row's download button for a
 * progress bar and disables row clicks. It then posts the audio, category and subcategory ids as
 * JSON. A DownloadResponseListener gets the file URL, the local file name, the row views and the
 * position so the response side can finish the download.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import app.model.AudioListResult;
import app.model.PlayerRequest;
import app.network.ApiRequestTask;
import app.model.AudioLyricsStory;
import app.util.AppLog;

/**
 * DOWNLOAD ON CLICK LISTENER
 */
public class DownloadClickListener implements View.OnClickListener {

    public final  int                 position;
    public final  AudioListAdapter   adapter;
    public final  AudioListAdapter.MusicViewHolder holder;

    public DownloadClickListener(AudioListAdapter adapter, AudioListAdapter.MusicViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (adapter.networkHelper.isNetworkAvailable(adapter.context)) {

            holder.downloadProgress.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.INVISIBLE);

            AppLog.logDebug("Start Downloading.....");

            // The local name joins audioName, the literal "_fileName_" and filesFilename: "Aarti"
            // and "a1.mp3" give "Aarti_fileName_a1.mp3". FavoriteMusicAdapter and both play
            // listeners build the same name to find a downloaded file, so the pattern must stay
            // identical everywhere.
            String fileName = adapter.musicItems.get(position).audioName + "_fileName_" + adapter.musicItems.get(position).filesFilename;
            holder.mainLayout.setClickable(false);

            String fileUrl = adapter.musicItems.get(position).fileFilepath;
            String audioName = adapter.musicItems.get(position).audioName;
            ProgressBar progressBar = holder.downloadProgress;
            AudioListResult item = adapter.musicItems.get(position);
            FrameLayout mainLayout = holder.mainLayout;

            // build the lyrics/story request for this audio
            PlayerRequest request = new PlayerRequest();
            request.audioId = item.audioId;
            // The chained assignment puts the category id in the request and keeps a local copy
            // for the branch below; a null category id would throw at the comparison.
            String categoryId = request.categoryId = item.categoryId;
            request.subcategoryId = item.subcategoryId;
            // This fixed category id takes strSubcategoryId in place of subcategoryId; every
            // other category keeps subcategoryId.
            if (categoryId.equalsIgnoreCase("7a93778d-2f97-4c6a-8c94-6f5771d0e46e")) {
                request.subcategoryId = (String) item.strSubcategoryId;
            } else {
                request.subcategoryId = item.subcategoryId;
            }
            AppLog.logDebug(" Request :" + new Gson().toJson(request));

            // The new task is stored in adapter.apiTask, replacing any earlier reference held
            // there.
            DownloadResponseListener listener = new DownloadResponseListener(adapter, fileUrl, fileName, audioName, progressBar, position, mainLayout);
            (adapter.apiTask = new ApiRequestTask(adapter.context, "https://api.audio-app.example/api/OfflineApp/GetAllAudioLyricsStory", listener,
                    "SIMPLE_POST", AudioLyricsStory.class, false)).execute(new String[]{new Gson().toJson(request)});

        } else {
            adapter.networkHelper.showInternetErrorDialog(adapter.context);
        }

    }


}
