package app.util;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.PlayerControls;
import app.listener.SwipeableAdapter;

/**
 * Fades a row out while it is swiped and restores it when the interaction ends.
 */
public class SwipeItemCallback extends ItemTouchHelper.Callback {

    public final SwipeableAdapter adapter;

    public SwipeItemCallback( SwipeableAdapter adapter ) {
        this.adapter = adapter;
    }

    /**
     * Rows can be swiped to either side; they cannot be dragged.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * A finished swipe removes nothing by itself: the row is drawn again in place.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        ((RecyclerView.Adapter) adapter).notifyItemChanged(viewHolder.getAdapterPosition());
    }

      @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        // action state 1 is a swipe
        if( actionState == ItemTouchHelper.ACTION_STATE_SWIPE )
        {
            // fade out the item being swiped by setting its alpha channel according to how far the user swiped it
            // -> the absolute value of dx divided by the item's full width is used for calculation
            final float alpha = 1.0f - Math.abs( dX ) / (float) viewHolder.itemView.getWidth();
            // Example: on a 400-pixel-wide row swiped 100 pixels, alpha is 1 - 100/400 = 0.75; at
            // a full-width swipe it reaches 0.
            viewHolder.itemView.setAlpha( alpha );
            viewHolder.itemView.setTranslationX( dX );
        }
        else
        {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Runs when the row interaction finishes; alpha is reset to 1 because recycled views would
     * otherwise keep the faded look.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder ) {
        super.clearView( recyclerView, viewHolder );
        viewHolder.itemView.setAlpha( 1.0f );

        if( viewHolder instanceof PlayerControls )
            ((PlayerControls) viewHolder).onPlay();
    }
}
