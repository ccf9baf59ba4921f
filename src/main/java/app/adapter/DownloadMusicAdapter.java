package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.fenronor.ui.DownloadedMusicFragment;
import app.imageloader.ImageLoader;
import app.listener.AddToPlaylistListener;
import app.listener.DownloadReadyListener;
import app.listener.PlayerLauncher;
import app.listener.SwipeableAdapter;
import app.listener.DownloadItemListener;
import app.model.AudioItem;
import app.model.AudioLyricsStory;
import app.model.PopupMenuItem;
import app.popupmenu.FitPopupWindow;
import app.popupmenu.MenuPopupBuilder;
import app.util.AppUtils;
import app.util.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the downloaded songs: title, singer and image per row. A tap plays the
 * downloaded songs from that row; the row menu opens the Delete / Story / Add to playlist popup.
 */
public class DownloadMusicAdapter extends RecyclerView.Adapter implements SwipeableAdapter {

    public Context context;
    public List<AudioLyricsStory> items;
    public ImageLoader imageLoader;
    /**
     * Refreshed from preferences on every bind, so the popup and the play tap see the directory
     * of the most recent bind.
     */
    public String fileDirectory = "";
    public DownloadedMusicFragment fragment;
    public AddToPlaylistListener dataMarker;
    /**
     * Receives the player intent of a row tap (the fragment's permission gate).
     */
    public PlayerLauncher playerListener;
    public DownloadReadyListener readyListener;
    public DownloadItemListener viewListener;
    /**
     * The popup of the row menu opened last.
     */
    public MenuPopupBuilder popupBuilder;
    /**
     * Row the popup acted on last.
     */
    public int selectedPosition = -1;

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuItem;
        public TextView title, singer, language, subCategory, time;
        public View divider;
        public ImageView musicImage, playImage, downloadButton, playMusicButton;
        public FrameLayout mainLayout;
        public ProgressBar progressBar, downloadProgress;

        public MusicViewHolder(View view) {
            super(view);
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

    /**
     * All listeners are stored as given; each adapter gets its own ImageLoader.
     */
    public DownloadMusicAdapter(Context context, List<AudioLyricsStory> items, DownloadedMusicFragment fragment,
                                AddToPlaylistListener dataMarker, PlayerLauncher playerListener, DownloadReadyListener readyListener,
                                DownloadItemListener viewListener) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.dataMarker = dataMarker;
        this.playerListener = playerListener;
        this.readyListener = readyListener;
        this.viewListener = viewListener;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_music_list, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MusicViewHolder viewHolder = (MusicViewHolder) holder;

        // This shared field is overwritten on every bind, so a tap uses whatever directory the
        // most recent bind read, not this row's bind.
        fileDirectory = PrefsManager.getInstance(context).getString("fileDirectory");

        // Every entry holds one audio; the database builds it that way.
        final AudioItem item = items.get(position).audioList.get(0);

        viewHolder.title.setText(item.audioName);
        viewHolder.singer.setText(item.singerName);
        viewHolder.language.setText(item.audioDescription);
        viewHolder.subCategory.setText(item.languageName);
        viewHolder.time.setText(item.audioDuration);

        // The title of the audio in the current play list is highlighted.
        if (AppUtils.highlightedAudioIds != null && AppUtils.highlightedAudioIds.contains(item.audioId)) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

        // The pause icon shows only for the loaded audio while it plays.
        if (AppUtils.playedFlags.containsKey(item.audioId) && item.audioId.equalsIgnoreCase(AppUtils.currentAudioId)
                && AppUtils.playedFlags.get(item.audioId)) {
            viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_orange));
        } else {
            viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
        }

        // Every row here is on disk, so there is nothing to download.
        viewHolder.downloadButton.setVisibility(View.GONE);
        viewHolder.downloadProgress.setVisibility(View.GONE);
        viewHolder.menuItem.setVisibility(View.VISIBLE);

        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.musicImage.setVisibility(View.VISIBLE);
        viewHolder.playImage.setVisibility(View.GONE);
        if (item.audioImage != null) {
            // The image is requested at 200 x 200. A null audioImage skips the request.
            imageLoader.displayImage(item.audioImage, viewHolder.musicImage, 200, 200);
        }

        // The play button and the whole row share one listener. It captures item, viewHolder and
        // position from this bind.
        View.OnClickListener playListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loaded audio pauses or resumes instead of restarting.
                if (AppUtils.playedFlags.containsKey(item.audioId)) {
                    if (PlayerService.mediaPlayer != null) {
                        if (PlayerService.mediaPlayer.isPlaying()) {
                            viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
                            PlayerService.pause(context);
                        } else {
                            viewHolder.playMusicButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_orange));
                            PlayerService.play(context);
                        }
                    }
                } else {
                    // The player state is reset before the file check, so a missing file still
                    // leaves the state reset and only this audio highlighted.
                    AppUtils.resetPlayerState(context);
                    // Same name as the downloader gives the file.
                    File file = new File(fileDirectory + "/" + item.audioName + "_fileName_" + item.filesFilename);

                    AppUtils.currentPlayerType = AppUtils.musicPlayerKey;
                    AppUtils.highlightedAudioIds.clear();
                    AppUtils.highlightedAudioIds.add(item.audioId);
                    // The time range is cleared so the new audio plays in full, once.
                    AppUtils.isTimeRangeSet = false;
                    AppUtils.rangeStartSec = 0;
                    AppUtils.rangeEndSec = 0;
                    AppUtils.rangeRepeatCount = 1;

                    if (file.exists()) {
                        // Clearing first leaves exactly one entry, the audio now starting.
                        AppUtils.playedFlags.clear();
                        AppUtils.playedFlags.put(item.audioId, true);
                        // The queue is the downloaded list (no play_list_id).
                        AppUtils.isMusicPlayList = true;
                        AppUtils.currentCategoryId = item.categoryId;
                        AppUtils.currentSubCategoryId = item.subcategoryId;
                        // Only this row is redrawn. A row that showed pause before keeps its icon
                        // until it is bound again.
                        notifyItemChanged(position);
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("langId", "");
                        intent.putExtra("audioId", item.audioId);
                        intent.putExtra("audioName", item.audioName);
                        intent.putExtra("audioFilePath", file.getAbsolutePath());
                        // The intent goes through playerListener rather than startActivity, so the
                        // fragment can check permissions first.
                        playerListener.launchPlayer(context, intent);
                    }
                }
            }
        };
        viewHolder.playMusicButton.setOnClickListener(playListener);
        viewHolder.mainLayout.setOnClickListener(playListener);

        viewHolder.menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three menu entries are rebuilt on every tap of the row menu.
                List<PopupMenuItem> menuItems = new ArrayList<>();
                menuItems.add(new PopupMenuItem(R.id.menu_downloaded, context.getResources().getDrawable(R.drawable.ic_remove), "Delete"));
                menuItems.add(new PopupMenuItem(R.id.menu_story, context.getResources().getDrawable(R.drawable.ic_story), "Story"));
                menuItems.add(new PopupMenuItem(R.id.menu_add_playlist, context.getResources().getDrawable(R.drawable.ic_menu_playlist), "Add to playlist"));
                // Both casts need the adapter's context to be an Activity; any other Context
                // throws ClassCastException.
                popupBuilder = new MenuPopupBuilder((Activity) context, menuItems);
                // The popup acts on the position captured at bind time.
                popupBuilder.listener = new PopupItemListener(DownloadMusicAdapter.this, position, viewHolder.menuItem, context);
                popupBuilder.popupWindow = new FitPopupWindow((Activity) context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupBuilder.popupWindow.setContentView(popupBuilder.view);
                popupBuilder.popupWindow.showAsDropDown(v);
            }
        });

        // The last row hides its divider.
        if (position == items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the row the popup acted on and draws it again.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        // Only that row is redrawn; the row selected before is not refreshed here.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Throws if items was passed as null.
        return items.size();
    }
}
