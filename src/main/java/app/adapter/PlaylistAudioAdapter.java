package app.adapter;

import android.content.Context;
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
import app.listener.PlaylistCloseListener;
import app.listener.PlayerLauncher;
import app.model.AudioItem;
import app.model.AudioLyricsStory;
import app.model.AudioPlayList;
import android.view.LayoutInflater;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.PrefsManager;

import java.io.File;
import java.util.List;

/**
 * RecyclerView adapter for a playlist's audio tracks; binds title, singer, duration, play state
 * and download state, using the first audio of each entry.
 */
public class PlaylistAudioAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<AudioLyricsStory> items;
    /**
     * Overwritten on every bind, so it names the file of whichever row was bound last, not a fixed
     * row.
     */
    public File downloadedFile;
    public ImageLoader imageLoader;
    /**
     * Refreshed from preferences on every bind, so the play listener sees the directory read by
     * the most recent bind.
     */
    public String fileDirectory = "";

    /**
     * Its playListId and playListName go to the player screen when a downloaded track is started.
     */
    public AudioPlayList playlist;
    /**
     * Receives the player intent built by PlaylistAudioPlayListener.
     */
    public PlayerLauncher playerListener;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout foreground;
        public RelativeLayout background;
        public ImageView menuItem;
        public TextView title, singer, language, subCategory, time, swipeText;
        public View divider;
        public ImageView musicImage, playImage, downloadButton, playMusicButton, favouriteButton;
        public FrameLayout layout;
        public ProgressBar progressBar, downloadProgress;

        /**
         * Every id looked up here must exist in adapter_music_list; musicImage and playImage are
         * used at once, so an absent one throws here.
         */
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
            swipeText = view.findViewById(R.id.txtSwipeText);
            divider = view.findViewById(R.id.viewDivider);
            musicImage = view.findViewById(R.id.imgMusic);
            playImage = view.findViewById(R.id.imgPlay);
            downloadButton = view.findViewById(R.id.imgDownload);
            playMusicButton = view.findViewById(R.id.imgPlayMusic);
            favouriteButton = view.findViewById(R.id.imgFavourite);
            layout = view.findViewById(R.id.main_music_layout);

            // Both images start hidden; bind decides which one to show.
            musicImage.setVisibility(View.INVISIBLE);
            playImage.setVisibility(View.INVISIBLE);

        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public PlaylistAudioAdapter(Context ctx, List<AudioLyricsStory> mediaArrayList, AudioPlayList playList,
                            PlaylistCloseListener closeListener, PlayerLauncher receiver) {
        this.context = ctx;
        // The caller's list is kept as passed, not copied, so changes to it show after a notify
        // call.
        this.items = mediaArrayList;
        playlist = playList;
        // One loader per adapter, built from the constructor's context rather than the parent's.
        imageLoader = new ImageLoader(ctx);
        playerListener = receiver;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_music_list, parent, false);
        MusicViewHolder vh = new MusicViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        final MusicViewHolder viewHolder = (MusicViewHolder) holder;

        // Read per bind so a directory change in preferences shows on the next scroll or refresh.
        fileDirectory = PrefsManager.getInstance(context).getString("fileDirectory");

        // Every entry is expected to have at least one audio; only index 0 is shown and played.
        AudioItem item = items.get(position).audioList.get(0);

        viewHolder.title.setText(item.audioName);
        viewHolder.singer.setText(item.singerName);
        // audioDescription must not be null, since toString is called on it; the other fields go
        // to setText as they are.
        viewHolder.language.setText(item.audioDescription.toString());
        viewHolder.subCategory.setText(item.languageName);
        viewHolder.time.setText(item.audioDuration);
        // Same naming rule as PlaylistAudioPlayListener, so the downloaded icon matches the file the
        // player would open.
        String fileName = item.audioName + "_fileName_" + item.filesFilename;
        // With fileDirectory "dir", audioName "Om" and filesFilename "a.mp3", the path is
        // "dir/Om_fileName_a.mp3".
        downloadedFile = new File(fileDirectory + "/" + fileName);

        // The title is highlighted when its audio id is in the current playlist names; an empty or
        // null list leaves every title black.
        if (AppUtils.highlightedAudioIds != null && AppUtils.highlightedAudioIds.size() > 0) {
            // Matching uses List.contains, so the audio id must equal a stored id exactly, case
            // included.
            if (AppUtils.highlightedAudioIds.contains(items.get(position).audioList.get(0).audioId)) {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

        // playedFlags is keyed by audio id; a row whose id is not a key always shows the play
        // icon.
        if (AppUtils.playedFlags.containsKey(item.audioId)) {
            // playedFlags holds at most one key after a start, so the last key seen is the only
            // one; the pause icon needs that key to equal currentAudioId and its flag to be true.
            String key = null;
            for (String k : AppUtils.playedFlags.keySet())
                key = k;
            if (key.equalsIgnoreCase(AppUtils.currentAudioId) && AppUtils.playedFlags.get(AppUtils.currentAudioId)) {
                viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_orange));
            } else {
                viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
            }
        } else {
            viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
        }

        if (downloadedFile.exists()) {
            AppLog.logDebug("onBindViewHolder: File Downloaded");
            viewHolder.downloadProgress.setVisibility(View.GONE);
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            // Disabled because the file is already on disk.
            viewHolder.downloadButton.setEnabled(false);
            viewHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.downloaded));
        } else {
            // Re-enabled explicitly because a recycled holder may come from a downloaded row that
            // disabled it.
            viewHolder.downloadButton.setEnabled(true);
            AppLog.logDebug("onBindViewHolder: File Not Downloaded");
            // INVISIBLE rather than GONE, so the progress bar keeps its space and the row layout
            // does not shift.
            viewHolder.downloadProgress.setVisibility(View.INVISIBLE);
            viewHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.download));
        }
        // A new listener per bind captures this position and item, so a recycled holder never
        // keeps the old row's data.
        viewHolder.playMusicButton.setOnClickListener(new PlaylistAudioPlayListener(this, position, viewHolder, item));
        // The row menu is hidden in every row of this list.
        viewHolder.menuItem.setVisibility(View.GONE);

        if (item.audioImage != null) {
            // The loader is asked for a 200 by 200 image; the image view is shown and the play
            // overlay removed.
            imageLoader.displayImage(item.audioImage, viewHolder.musicImage, 200, 200);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.musicImage.setVisibility(View.VISIBLE);
            viewHolder.playImage.setVisibility(View.GONE);
        } else {
            // Without an image URL the loader's placeholder is shown, with the same visibility as
            // the loaded case so recycled rows match.
            viewHolder.musicImage.setImageResource(imageLoader.placeholderResId);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.musicImage.setVisibility(View.VISIBLE);
            viewHolder.playImage.setVisibility(View.GONE);
        }

        // The last row hides its divider; for 3 items only position 2 has none.
        if (position == items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The row count follows items, so an empty list shows no rows, and every entry shown needs
        // a non-empty audioList.
        return items.size();
    }
}
