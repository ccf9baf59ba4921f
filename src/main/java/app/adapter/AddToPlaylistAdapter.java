/*
 * Lists the user's playlists as rows to choose where an audio item should go. Each row shows the
 * playlist name and a song count with "song" or "songs". The row's menu button is hidden but still
 * gets a click handler. A tap on the row goes to an AddToPlaylistClickListener, which receives
 * this adapter, the playlist and its position. The audio being added and the callback target sit
 * in public fields, so those listeners can reach them through the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import app.fenronor.ui.DownloadedMusicFragment;
import app.listener.AddToPlaylistListener;
import app.model.AudioLyricsStory;
import app.model.AudioPlayList;

import java.util.List;

public class AddToPlaylistAdapter extends RecyclerView.Adapter {

    /**
     * The audio item that the chosen playlist will receive; it is kept here so listeners built in
     * onBindViewHolder can read it through the adapter.
     */
    public AudioLyricsStory         audio;
    public AddToPlaylistListener    fragment;
    public List<AudioPlayList> playlists;
    public Context             context;

    public AddToPlaylistAdapter(Context context, List<AudioPlayList> playlists, AudioLyricsStory audio, DownloadedMusicFragment ignored, AddToPlaylistListener fragment) {
        this.context      = context;
        this.playlists    = playlists;
        this.audio = audio;
        this.fragment    = fragment;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PlaylistHolder playlistHolder   = (PlaylistHolder) holder;
        AudioPlayList  playlist  = playlists.get(position);
        playlistHolder.playlistName.setText(playlist.playListName);
        String count = playlist.playListCount;
        // playListCount is a string, so the test is textual. "0" and "1" give "0 song" and "1
        // song", while "2" gives "2 songs". A null count throws here.
        if (count.equalsIgnoreCase("0") || count.equalsIgnoreCase("1")) {
            playlistHolder.songCount.setText(playlist.playListCount + " song");
        } else {
            playlistHolder.songCount.setText(playlist.playListCount + " songs");
        }

        /**
         * ADD THIS AUDIO TO SELECTED PLAY LIST
         */
        playlistHolder.menuButton.setVisibility(View.INVISIBLE);

        // INVISIBLE rather than GONE keeps the button's space in the row, so the name and count
        // line up as they would if it were shown.
        playlistHolder.menuButton.setOnClickListener(new PlaylistMenuClickListener(this, playlistHolder, position));

        playlistHolder.itemLayout.setOnClickListener(new AddToPlaylistClickListener(this, playlist, position));

    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_add_play_list_item, viewGroup, false);

        return new PlaylistHolder(rootView);
    }

    public int getItemCount() {
        // The list is held by reference from the constructor, so any change to it needs a notify
        // call before the rows reflect it.
        return playlists.size();
    }

    public class PlaylistHolder extends RecyclerView.ViewHolder {
        public ImageView playlistIcon, menuButton;
        public TextView  playlistName, songCount;
        public LinearLayout itemLayout;

        public PlaylistHolder(View view) {
            super(view);
            playlistName = view.findViewById(R.id.play_list_name);
            songCount = view.findViewById(R.id.play_list_count);
            playlistIcon = view.findViewById(R.id.play_list_icon);
            menuButton = view.findViewById(R.id.play_list_menu);
            itemLayout = view.findViewById(R.id.play_list_linear_layout);
        }
    }
}
