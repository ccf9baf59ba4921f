/*
 * Flips a shlok's favourite state when its icon is tapped, updating the model's boolean and
 * Integer flags and the icon at once, then persisting 1 or 0 through
 * DatabaseHelper.updateShlokFavourite.
 */
package app.adapter;

import android.view.View;

import com.ws.divyabharat.R;

import app.database.DatabaseHelper;

public class ShlokFavouriteToggleListener implements View.OnClickListener
{
    private final ShlokAdapter adapter;
	private final ShlokAdapter.ShlokViewHolder holder;
	private final int position;
	
    public ShlokFavouriteToggleListener(ShlokAdapter adapter, ShlokAdapter.ShlokViewHolder holder, int position)
    {
        this.adapter = adapter;
		this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Starts at 1 for favouriting and drops to 0 only on the un-favourite branch.
        int favouriteFlag = 1;
        // The tag is the Integer position ShlokAdapter set during bind; a missing tag would make
        // this unboxing throw.
        int taggedPosition = (int) holder.favouriteButton.getTag();

        boolean isFav = adapter.shloks.get(taggedPosition).isShlokaFavourite;
        if (isFav)
        {
            adapter.shloks.get(taggedPosition).isShlokaFavourite = false;
            adapter.shloks.get(taggedPosition).shlokIsFavourite = 0;
            holder.favouriteButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_fav_black));
            favouriteFlag = 0;
        }
        else
        {
            adapter.shloks.get(taggedPosition).isShlokaFavourite = true;
            adapter.shloks.get(taggedPosition).shlokIsFavourite = 1;
            holder.favouriteButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_fav_orange));
        }

        // The database row is chosen by the shlokId at this listener's own position field.
        DatabaseHelper.updateShlokFavourite(adapter.shloks.get(position).shlokId, favouriteFlag);
    }
}
