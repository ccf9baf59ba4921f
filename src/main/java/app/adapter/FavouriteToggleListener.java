/*
 * Flips a favourite row between favourite and not, updating the model fields, the heart icon and
 * the database, then reports the changed item to the adapter's optionsCallback.
 */
package app.adapter;

import android.view.View;

import app.database.DatabaseHelper;

import com.ws.divyabharat.R;

public class FavouriteToggleListener implements View.OnClickListener {

    public final FavouriteShlokAdapter adapter;
    public final FavouriteShlokAdapter.FavouriteShlokViewHolder holder;
    public final int position;

    public FavouriteToggleListener(FavouriteShlokAdapter adapter, FavouriteShlokAdapter.FavouriteShlokViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The model flip uses the index stored in the tag at bind, while the database update and
        // callback below use the constructor's position.
        Integer pos = (Integer) holder.favouriteButton.getTag();
        boolean isFavourite;
        if (adapter.items.get(pos).isShlokaFavourite) {
            isFavourite = true;
        } else {
            isFavourite = false;
        }
        // Holds the new state to store: 1 when the shlok becomes a favourite, 0 when it stops
        // being one.
        int favouriteFlag = 0;
        if (isFavourite) {
            adapter.items.get(pos).isShlokaFavourite = false;
            adapter.items.get(pos).shlokIsFavourite = 0;
            holder.favouriteButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_fav_black));
        } else {
            adapter.items.get(pos).isShlokaFavourite = true;
            adapter.items.get(pos).shlokIsFavourite = 1;
            holder.favouriteButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_fav_orange));
            favouriteFlag = 1;
        }
        DatabaseHelper.updateShlokFavourite(adapter.items.get(position).shlokId, favouriteFlag);
        adapter.optionsCallback.onShlokFavouriteChanged(adapter.items.get(position),position);

    }
}
