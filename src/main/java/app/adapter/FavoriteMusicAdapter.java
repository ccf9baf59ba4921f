/*
 * Shows favourite audio rows, each built from the first AudioItem of an AudioLyricsStory. For each
 * row, binding reads the download folder from preferences and checks for the local file to choose
 * the downloaded or download icon. It also colours the title from AppUtils.highlightedAudioIds and
 * picks play or pause from AppUtils.playedFlags and AppUtils.currentAudioId. The favourite icon
 * comes from the item's numeric flag. Taps on the favourite and play buttons go to
 * FavoriteMusicToggleListener and FavoriteMusicPlayListener, which read songs, context and
 * downloadDir back through this adapter's public fields.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import android.view.LayoutInflater;
import app.imageloader.ImageLoader;
import app.listener.SongFavouriteListener;
import app.listener.PlayerLauncher;
import app.model.AudioItem;
import app.model.AudioLyricsStory;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.PrefsManager;

import java.io.File;
import java.util.List;

/**
 * ADAPTER CLASS FOR FAVOURITE AUDIO LIST
 */
public class FavoriteMusicAdapter extends RecyclerView.Adapter {

    /**
     * Rewritten on every bind, so it only ever refers to the file of the row bound most recently.
     */
    public  File                localFile;
    public  List<AudioLyricsStory> songs;
    public  PlayerLauncher  playerListener;
    public  Context  context;
    public  ImageLoader imageLoader;
    public  SongFavouriteListener favListener;
    /**
     * Refreshed from preferences on each bind. FavoriteMusicPlayListener reads it to build the
     * local file path, so it holds whatever the latest bind loaded.
     */
    public  String downloadDir     = "";


    public FavoriteMusicAdapter(Context context, List<AudioLyricsStory> songs, PlayerLauncher playerListener, SongFavouriteListener favListener) {
        this.context = context;
        this.songs = songs;
        // One ImageLoader serves the artwork of every row in this adapter.
        this.imageLoader = new ImageLoader(context);
        this.playerListener = playerListener;
        this.favListener = favListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MusicHolder musicHolder = (MusicHolder) holder;

        // Reading the folder on each bind picks up a changed download location without rebuilding
        // the adapter.
        downloadDir = PrefsManager.getInstance(context).getString("fileDirectory");

        // Only the first entry of audioList is shown; a story with an empty audioList throws here.
        AudioItem song = songs.get(position).audioList.get(0);

        musicHolder.titleText.setText(song.audioName);
        musicHolder.singerText.setText(song.singerName);
        // toString() is called on audioDescription, so a null description throws.
        musicHolder.languageText.setText(song.audioDescription.toString());
        musicHolder.categoryText.setText(song.languageName);
        musicHolder.timeText.setText(song.audioDuration);

        String fileName = song.audioName + "_fileName_" + song.filesFilename;
        // For example, folder "/x/Music" and name "Aarti_fileName_a1.mp3" give
        // "/x/Music/Aarti_fileName_a1.mp3"; an unset folder preference leaves the path starting
        // with whatever getString returned.
        this.localFile = new File(downloadDir + "/" + fileName);

         // The title is highlighted when this audio id is in the current highlightedAudioIds queue, and
         // black otherwise, including when the queue is null or empty.
         if (AppUtils.highlightedAudioIds != null && AppUtils.highlightedAudioIds.size() > 0) {
            if (AppUtils.highlightedAudioIds.contains(songs.get(position).audioList.get(0).audioId)) {
                musicHolder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                musicHolder.titleText.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        } else {
            musicHolder.titleText.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }


        if (AppUtils.playedFlags.containsKey(song.audioId)) {

            String last = null;
            // The loop leaves last holding the final key in the map's iteration order. Both play
            // listeners clear playedFlags before putting one id, so after their taps the map has a
            // single key and last is that id.
            for (String playedKey : AppUtils.playedFlags.keySet()) {
                last = playedKey;
            }
            // Only a match with AppUtils.currentAudioId shows pause; then the stored flag picks pause
            // when true and play when false.
            if (last.equalsIgnoreCase(AppUtils.currentAudioId)) {

                // Unboxing throws if currentAudioId has no entry, which cannot happen once last
                // matched it case-sensitively.
                boolean isPlaying = AppUtils.playedFlags.get(AppUtils.currentAudioId);
                if (isPlaying) {
                    musicHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_orange));
                } else {
                    musicHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
                }
            } else {
                musicHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
            }
        } else {
            musicHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_orange));
        }

        // Downloaded rows get a disabled "downloaded" icon. The else branch re-enables the button
        // because a recycled holder may still carry the disabled state from another row.
        if (localFile.exists()) {
            AppLog.logDebug("onBindViewHolder: File Downloaded");
            musicHolder.downloadProgress.setVisibility(View.GONE);
            musicHolder.downloadButton.setVisibility(View.VISIBLE);
            musicHolder.downloadButton.setEnabled(false);
            musicHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.downloaded));
        } else {
            musicHolder.downloadButton.setEnabled(true);
            AppLog.logDebug("onBindViewHolder: File Not Downloaded");
            // INVISIBLE keeps the progress bar's space while no download is running.
            musicHolder.downloadProgress.setVisibility(View.INVISIBLE);
            musicHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.download));
        }

        /**
         * SET FAVOURITE ICON FROM THE FAVOURITE FLAG
         */

        if (songs.get(position).audioList.get(0).favourite != null && songs.get(position).audioList.get(0).favourite == 1) {
            // favourite is a boxed number and is null-checked before comparing. A value of 1 sets
            // isFavourite, and any other value, including null, clears it.
            // FavoriteMusicToggleListener reads isFavourite to decide which way to flip.
            musicHolder.favButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_orange));
            songs.get(position).audioList.get(0).isFavourite = true;
        } else {
            musicHolder.favButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_black));
            songs.get(position).audioList.get(0).isFavourite = false;
        }

        musicHolder.favButton.setTag(position);

        // Listeners are built anew on every bind so they capture this bind's position, holder and
        // song rather than those of a recycled row.
        musicHolder.favButton.setOnClickListener(new FavoriteMusicToggleListener(this, musicHolder, position));

        musicHolder.playButton.setOnClickListener(new FavoriteMusicPlayListener(this, position, musicHolder, song));

        musicHolder.menuButton.setVisibility(View.GONE);

        // Both branches end the same way: the artwork is visible and the spinner and play overlay
        // are hidden. Only a non-null path is handed to the image loader.
        String imagePath = song.audioImage;
        if (imagePath != null) {
            imageLoader.displayImage(imagePath, musicHolder.musicImage);
            musicHolder.progressBar.setVisibility(View.GONE);
            musicHolder.musicImage.setVisibility(View.VISIBLE);
            musicHolder.playImage.setVisibility(View.GONE);
        } else {
            musicHolder.progressBar.setVisibility(View.GONE);
            musicHolder.musicImage.setVisibility(View.VISIBLE);
            musicHolder.playImage.setVisibility(View.GONE);

        }

        // Only the last row hides its divider; with 5 songs that is position 4.
        if (position == songs.size() - 1) {
            musicHolder.divider.setVisibility(View.GONE);

        }

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With attachToRoot false, RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fav_music_list, parent, false);
        return new MusicHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Looks up every row view once when the layout is inflated, so binding only has to set values
     * on these fields.
     */
    public class MusicHolder extends RecyclerView.ViewHolder {

        public FrameLayout mainLayout;
        public ConstraintLayout foregroundLayout;
        public RelativeLayout backgroundLayout;
        public TextView titleText;
        public TextView singerText;
        public TextView languageText;
        public TextView categoryText;
        public TextView timeText;
        public ImageView musicImage,playImage;
        public ProgressBar progressBar,  downloadProgress;
        public ImageView downloadButton, playButton, favButton, menuButton;
        public TextView swipeText;
        public View divider;

        public MusicHolder(View view) {
            super(view);

            foregroundLayout = view.findViewById(R.id.ltForeground);
            backgroundLayout = view.findViewById(R.id.ltBackground);
            menuButton = view.findViewById(R.id.menu_item);
            titleText = view.findViewById(R.id.txtTitle);
            singerText = view.findViewById(R.id.txtSinger);
            languageText = view.findViewById(R.id.txtLanguage);
            categoryText = view.findViewById(R.id.txtSCat);
            timeText = view.findViewById(R.id.txtTime);
            progressBar = view.findViewById(R.id.progress);
            downloadProgress = view.findViewById(R.id.pbDownload);
            swipeText = view.findViewById(R.id.txtSwipeText);
            divider = view.findViewById(R.id.viewDivider);
            musicImage = view.findViewById(R.id.imgMusic);
            playImage = view.findViewById(R.id.imgPlay);
            downloadButton = view.findViewById(R.id.imgDownload);
            playButton = view.findViewById(R.id.imgPlayMusic);
            favButton = view.findViewById(R.id.imgFavourite);
            mainLayout = view.findViewById(R.id.main_music_layout);

            // The artwork and play overlay start hidden until onBindViewHolder makes the artwork
            // visible.
            musicImage.setVisibility(View.INVISIBLE);
            playImage.setVisibility(View.INVISIBLE);

        }

    }


}
