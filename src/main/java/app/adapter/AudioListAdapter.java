package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import app.imageloader.ImageLoader;
import app.listener.PlayerLauncher;
import app.listener.CategorySelectListener;
import app.listener.AudioDownloadListener;
import app.model.AudioListResult;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;

import java.io.File;
import java.util.List;

/**
 * RecyclerView adapter for the music list rows (AudioListResult); binds title, singer, image,
 * play state and download state. A row plays through MusicPlayClickListener and downloads
 * through DownloadClickListener.
 */
public class AudioListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<AudioListResult> musicItems;
    public ImageLoader imageLoader;
    /**
     * Refreshed from preferences on every bind, so the listeners see the directory of the most
     * recent bind.
     */
    public String fileDirectory = "";
    /**
     * The MusicListFragment that shows this list.
     */
    public CategorySelectListener resultListener;
    /**
     * The MusicListFragment that keeps the running download (see DownloadResponseListener).
     */
    public AudioDownloadListener syncListener;
    /**
     * Receives the player intent built by MusicPlayClickListener.
     */
    public PlayerLauncher playerListener;
    /**
     * Streaming and downloading need a network; without one it shows the no-internet message.
     */
    public NetworkHelper networkHelper;
    /**
     * The latest lyrics/story request of a row download.
     */
    public ApiRequestTask apiTask;

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout foreground;
        public RelativeLayout background;
        public ImageView menuItem;
        public TextView title, singer, language, subCategory, time;
        public View divider;
        public ImageView musicImage, playImage, downloadButton, playMusicButton;
        public FrameLayout mainLayout;
        public ProgressBar progressBar, downloadProgress;

        public MusicViewHolder(View view) {
            super(view);
            foreground = view.findViewById(R.id.ltForeground);
            background = view.findViewById(R.id.ltBackground);
            menuItem = view.findViewById(R.id.menu_item);
            title = view.findViewById(R.id.txtTitle);
            singer = view.findViewById(R.id.txtSinger);
            language = view.findViewById(R.id.txtLanguage);
            subCategory = view.findViewById(R.id.txtSCat);
            time = view.findViewById(R.id.txtTime);
            progressBar = view.findViewById(R.id.progress);
            downloadProgress = view.findViewById(R.id.pbDownload);
            divider = view.findViewById(R.id.viewDivider);
            musicImage = view.findViewById(R.id.imgMusic);
            playImage = view.findViewById(R.id.imgPlay);
            downloadButton = view.findViewById(R.id.imgDownload);
            playMusicButton = view.findViewById(R.id.imgPlayMusic);
            mainLayout = view.findViewById(R.id.main_music_layout);
        }
    }

    public AudioListAdapter(Context context, List<AudioListResult> musicItems, CategorySelectListener resultListener,
                             AudioDownloadListener syncListener, PlayerLauncher playerListener) {
        this.context = context;
        this.musicItems = musicItems;
        this.resultListener = resultListener;
        this.syncListener = syncListener;
        this.playerListener = playerListener;
        // One ImageLoader per adapter, shared by all rows.
        imageLoader = new ImageLoader(context);
        networkHelper = new NetworkHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_music_list, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MusicViewHolder viewHolder = (MusicViewHolder) holder;

        fileDirectory = PrefsManager.getInstance(context).getString("fileDirectory");

        AudioListResult item = musicItems.get(position);

        // Holders are recycled, so every field below is set on each bind, in both branches, so
        // that no state from an earlier row remains.
        viewHolder.title.setText(item.audioName);
        viewHolder.singer.setText(item.singerName);
        // audioDescription is not a String and is shown through toString(). Null shows as empty.
        viewHolder.language.setText(item.audioDescription != null ? item.audioDescription.toString() : "");
        viewHolder.subCategory.setText(item.languageName);
        viewHolder.time.setText(item.audioDuration);
        // Same naming rule as MusicPlayClickListener and DownloadClickListener.
        File downloadedFile = new File(fileDirectory + "/" + item.audioName + "_fileName_" + item.filesFilename);

        // The title of the audio in the current play list is highlighted.
        if (AppUtils.highlightedAudioIds != null && AppUtils.highlightedAudioIds.contains(item.audioId)) {
            // highlightedAudioIds may be null, which counts as no highlighted ids.
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

        // The pause icon shows only for the loaded audio while it plays.
        if (AppUtils.playedFlags.containsKey(item.audioId) && item.audioId.equalsIgnoreCase(AppUtils.currentAudioId)
                && AppUtils.playedFlags.get(item.audioId)) {
            // containsKey runs before get so an absent key never reaches the Boolean unboxing.
            // item.audioId must not be null.
            viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_orange));
        } else {
            viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
        }

        // The path is fileDirectory + "/" + audioName + "_fileName_" + filesFilename, for example
        // "/d/Om_fileName_a.mp3".
        if (downloadedFile.exists()) {
            AppLog.logDebug("onBindViewHolder: File Downloaded");
            viewHolder.downloadProgress.setVisibility(View.GONE);
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            // Disabled because the file is already on disk.
            viewHolder.downloadButton.setEnabled(false);
            viewHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.downloaded));
        } else {
            viewHolder.downloadButton.setEnabled(true);
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            // Not downloaded: the progress bar is INVISIBLE, so it keeps its place, while the
            // downloaded branch uses GONE.
            viewHolder.downloadProgress.setVisibility(View.INVISIBLE);
            viewHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.download));
        }

        // New listeners per bind capture this position.
        viewHolder.playMusicButton.setOnClickListener(new MusicPlayClickListener(this, position, viewHolder));
        // The play button and the whole row share the same play action for this position.
        viewHolder.mainLayout.setOnClickListener(new MusicPlayClickListener(this, position, viewHolder));
        viewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, viewHolder, position));
        viewHolder.menuItem.setVisibility(View.GONE);

        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.musicImage.setVisibility(View.VISIBLE);
        viewHolder.playImage.setVisibility(View.GONE);
        if (item.audioImage != null) {
            imageLoader.displayImage(item.audioImage, viewHolder.musicImage, 200, 200);
        }

        // The last row hides its divider.
        if (position == musicItems.size() - 1) {
            // Compared with the list size at bind time.
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }
}
