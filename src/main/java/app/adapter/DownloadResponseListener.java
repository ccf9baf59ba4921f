package app.adapter;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.fenronor.ui.MusicListFragment;
import app.model.AudioLyricsStory;
import app.network.ApiCallback;

/**
 * Lyrics/story answer of a row download: keeps the download on the music list fragment, then
 * starts it, or first asks for the storage permission (request code 125, which the fragment
 * answers by starting the kept download).
 */
public class DownloadResponseListener implements ApiCallback {

    public final AudioListAdapter adapter;
    public final String fileUrl;
    public final String fileName;
    public final String audioName;
    public final ProgressBar progressBar;
    public final int position;
    public final FrameLayout mainLayout;

    public DownloadResponseListener(AudioListAdapter adapter, String fileUrl, String fileName, String audioName,
                                    ProgressBar progressBar, int position, FrameLayout mainLayout) {
        this.adapter = adapter;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.audioName = audioName;
        this.progressBar = progressBar;
        this.position = position;
        this.mainLayout = mainLayout;
    }

    @Override
    public void onResult(Object result) {
        // The API result must be an AudioLyricsStory, or the cast throws.
        AudioLyricsStory audioLyricsStory = (AudioLyricsStory) result;
        // syncListener must be a MusicListFragment, since the pending download is stored on it.
        MusicListFragment fragment = (MusicListFragment) adapter.syncListener;

        // Kept so the permission answer can start the same download.
        fragment.downloadUrl = fileUrl;
        fragment.downloadFileName = fileName;
        fragment.downloadPosition = position;
        fragment.downloadItem = audioLyricsStory;
        fragment.downloadProgressLayout = mainLayout;

        if (MusicListFragment.hasPermissions(adapter.context, fragment.storagePermissions)) {
            if (adapter.networkHelper.isNetworkAvailable(adapter.context)) {
                // The downloader is initialised again before every start.
                fragment.initDownloader();
                fragment.startDownload(fileUrl, fileName, position, audioLyricsStory, mainLayout);
            } else {
                // Without a network, the stored fields stay set, but nothing starts the download.
                Toast.makeText(adapter.context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The answer arrives later in the fragment, which must check the same code 125. The
            // fields stored above carry the download across that gap.
            ActivityCompat.requestPermissions((Activity) adapter.context, fragment.storagePermissions, 125);
        }
    }
}
