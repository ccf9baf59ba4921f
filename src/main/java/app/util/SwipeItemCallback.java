package app.util;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.PlayerControls;
import app.listener.StateMarker;

import b.r.a.r;

/**
 * Fades a row out while it is swiped and restores it when the interaction ends.
 */
public class SwipeItemCallback extends r.d_2 {

    public final StateMarker adapter;

    public SwipeItemCallback( StateMarker adapter ) {
        this.adapter = adapter;
    }

      @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.y viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        // action state 1 is a swipe
        if( actionState == 1 )
        {
            // fade out the item being swiped by setting its alpha channel according to how far the user swiped it
            // -> the absolute value of dx divided by the item's full width is used for calculation
            final float alpha = 1.0f - Math.abs( dX ) / (float) viewHolder.a.getWidth();
            // Example: on a 400-pixel-wide row swiped 100 pixels, alpha is 1 - 100/400 = 0.75; at
            // a full-width swipe it reaches 0.
            viewHolder.a.setAlpha( alpha );
            viewHolder.a.setTranslationX( dX );
        }
        else
        {
            super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Runs when the row interaction finishes; alpha is reset to 1 because recycled views would
     * otherwise keep the faded look.
     */
    @Override
    public void a(RecyclerView recyclerView, RecyclerView.y viewHolder ) {
        super.a( recyclerView, viewHolder );
        viewHolder.a.setAlpha( 1.0f );

        if( viewHolder instanceof PlayerControls )
            ((PlayerControls) viewHolder).onPlay();
    }
}
