/*
 * RecyclerView adapter that lists saved playlists. Each row shows the name, a song count and a
 * swipe layout whose right edge pulls out rename and delete actions. Every click handler is built
 * on each bind from this adapter, the row position, the playlist and the holder, so an action
 * applies to the row as it was last bound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.ws.divyabharat.R;

import java.util.List;

import app.fenronor.ui.PlaylistFragment;
import app.model.AudioPlayList;
import android.view.LayoutInflater;

public class SavedPlaylistAdapter extends RecyclerView.Adapter<SavedPlaylistAdapter.PlaylistViewHolder>{

	public Context context;
	public List<AudioPlayList> playLists;
	public PlaylistFragment fragment;

	public SavedPlaylistAdapter(Context context, List<AudioPlayList> playList, PlaylistFragment fragment) {
		this.context = context;
		this.playLists = playList;
		this.fragment = fragment;
	}

	@Override
	public PlaylistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_play_list_item, viewGroup, false);
		return new PlaylistViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PlaylistViewHolder holder, int i) {
		AudioPlayList playList = playLists.get(i);
		holder.name.setText(playList.playListName);
		// The count is text, and only exactly "0" or "1" gets the singular word: "1" shows "1
		// song" and "3" shows "3 songs".
		if (playList.playListCount.equalsIgnoreCase("0") || playList.playListCount.equalsIgnoreCase("1"))
			holder.count.setText(playList.playListCount + " " + "song");
		else
			holder.count.setText(playList.playListCount + " " + "songs");

		// The menu button is hidden on every bind, and its click handler is still attached.
		holder.menuButton.setVisibility(View.INVISIBLE);
		holder.menuButton.setOnClickListener(new SavedPlaylistMenuClickListener(this, holder, i));
		holder.linearLayout.setOnClickListener(new PlaylistOpenListener(this, playList));
		// Rename and delete sit inside the swipe layout's pulled-out panel, so they are looked up
		// through swipeLayout instead of being held by the holder.
		holder.swipeLayout.findViewById(R.id.rename).setOnClickListener(new PlaylistRenameListener(this, i, playList,holder));
		holder.swipeLayout.findViewById(R.id.delete).setOnClickListener(new PlaylistRemoveListener(this, i, playList,holder));
	}

	@Override
	public int getItemCount() {
		return playLists.size();
	}

	public class PlaylistViewHolder extends RecyclerView.ViewHolder {
		public TextView name;
		public TextView count;
		public ImageView icon;
		public ImageView menuButton;
		public LinearLayout linearLayout;

		public SwipeLayout swipeLayout;

		public PlaylistViewHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.play_list_name);
			count = itemView.findViewById(R.id.play_list_count);
			icon = itemView.findViewById(R.id.play_list_icon);
			menuButton = itemView.findViewById(R.id.play_list_menu);
			linearLayout = itemView.findViewById(R.id.play_list_linear_layout);

			swipeLayout = itemView.findViewById(R.id.swipeLayout);
			// Dragging the row from its right edge reveals right_wrapper, shown in PullOut mode.
			swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
			swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.right_wrapper));
		}
	}
}
