/*
 * Flips the favourite state of one favourite row. It updates both in-memory flags and swaps the
 * icon, then writes the new 0 or 1 to the database by audio id. Last, it reports the changed story
 * and its position to the adapter's SongFavouriteListener.
 */
package app.adapter;

import android.view.View;

import com.ws.divyabharat.R;

import app.database.DatabaseHelper;

public class FavoriteMusicToggleListener implements View.OnClickListener {

    public final  FavoriteMusicAdapter adapter;
    public final  FavoriteMusicAdapter.MusicHolder holder;
    public final  int                  position;

    public FavoriteMusicToggleListener(FavoriteMusicAdapter adapter, FavoriteMusicAdapter.MusicHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        int favouriteFlag = 1;

        // isFavourite is set during binding from the numeric favourite field, so it matches the
        // icon the user tapped.
        if (adapter.songs.get(position).audioList.get(0).isFavourite) {
            adapter.songs.get(position).audioList.get(0).isFavourite = false;
            adapter.songs.get(position).audioList.get(0).favourite = 0;
            holder.favButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_fav_black));
            favouriteFlag = 0;
        } else {
            adapter.songs.get(position).audioList.get(0).isFavourite = true;
            adapter.songs.get(position).audioList.get(0).favourite = 1;
            holder.favButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_fav_orange));
        }


        // favouriteFlag mirrors the new state, 1 when the item becomes a favourite and 0 when it is
        // removed, and is written after the in-memory flags are already flipped.
        DatabaseHelper.updateAudioFavourite(adapter.songs.get(position).audioList.get(0).audioId, favouriteFlag);

        // The callback runs after the database write, so whatever it does next already has the
        // stored value to work from.
        adapter.favListener.onSongFavouriteChanged(adapter.songs.get(position), position);

    }


}
