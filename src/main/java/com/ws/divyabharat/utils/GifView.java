/*
 * Plays an animated GIF resource with android.graphics.Movie. The constructor or setGifResource
 * decodes the movie, onMeasure scales it down to fit, onLayout centres it, and onDraw picks the
 * frame from elapsed uptime. While visible, the view redraws itself every animation frame. The
 * visibility and screen callbacks keep the visible flag current, and invalidateIfVisible schedules
 * the next draw only when that flag is set, so a hidden view stops looping. When paused, onDraw
 * draws the frame at currentTime once and schedules nothing more.
 */
package com.ws.divyabharat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.ws.divyabharat.R;

public class GifView extends View {
    public int gifResource;
    public Movie movie;
    public int movieWidth, movieHeight;
    /**
     * Zero means playback has not begun; the first unpaused draw sets it, and it stays fixed
     * afterwards.
     */
    public long startTime;
    public float scale, movieLeft, movieTop;
    public volatile boolean paused;
    public boolean visible = true;
    /**
     * Millisecond offset into the movie for the frame drawFrame shows; it stays at its last value
     * while paused.
     */
    public int currentTime;

    public GifView(Context context) {
        this(context, null);
    }

    @SuppressLint("NewApi")
    public final void invalidateIfVisible() {
        if (this.visible) {
            // Redraws on the next display frame, which makes onDraw run again and so continues the
            // animation loop.
            this.postInvalidateOnAnimation();
        }
    }

    public int getGifResource() {
        return this.gifResource;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.movie != null) {
            if (this.paused) {
                this.drawFrame(canvas);
            } else {
                long now = SystemClock.uptimeMillis();
                if (this.startTime == 0L) {
                    this.startTime = now;
                }

                int duration = this.movie.duration();
                // Movie reports 0 when it knows no duration; substituting 1000 avoids a modulo by
                // zero below.
                if (duration == 0) {
                    duration = 1000;
                }

                // Elapsed time wraps around the duration: with a duration of 2000 and 4500 ms
                // elapsed, currentTime is 500.
                this.currentTime = (int) ((now - this.startTime) % (long) duration);
                this.drawFrame(canvas);
                this.invalidateIfVisible();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centres the scaled movie: a 600-pixel-wide view and a 400-pixel-wide movie give a left
        // offset of 100.
        this.movieLeft = ((float) this.getWidth() - (float) this.movieWidth) / 2.0F;
        this.movieTop = ((float) this.getHeight() - (float) this.movieHeight) / 2.0F;
        this.visible = this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.movie != null) {
            int movieWidth = this.movie.width();
            int movieHeight = this.movie.height();
            float scaleH = 1.0F;
            float scaleW = 1.0F;
            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
            int specSize;
            // UNSPECIFIED has no size limit, so only constrained dimensions can shrink the movie.
            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                specSize = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > specSize) {
                    // The factor is how many times too large the movie is; it is never below 1, so
                    // the movie is only ever shrunk, never enlarged.
                    scaleW = (float) movieWidth / (float) specSize;
                }
            }

            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                specSize = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > specSize) {
                    scaleH = (float) movieHeight / (float) specSize;
                }
            }

            // Taking the larger factor keeps the aspect ratio and fits both sides: an 800x300
            // movie in a 400x400 spec gives scaleW 2 and scaleH 1, so scale is 0.5 and the size is
            // 400x150.
            this.scale = 1.0F / Math.max(scaleW, scaleH);
            this.movieWidth = (int) ((float) movieWidth * this.scale);
            this.movieHeight = (int) ((float) movieHeight * this.scale);
            // The view always sizes itself to the scaled movie, even when an exact spec asks for
            // more.
            this.setMeasuredDimension(this.movieWidth, this.movieHeight);
        } else {
            // With no movie decoded the view takes its minimum size and onDraw draws nothing.
            this.setMeasuredDimension(this.getSuggestedMinimumWidth(), this.getSuggestedMinimumHeight());
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        this.visible = screenState == SCREEN_STATE_ON;
        this.invalidateIfVisible();
    }

    @Override
    @SuppressLint("NewApi")
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visible = visibility == View.VISIBLE;
        this.invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visible = visibility == View.VISIBLE;
        this.invalidateIfVisible();
    }

    public void setGifResource(int gifResource) {
        this.gifResource = gifResource;
        this.movie = Movie.decodeStream(this.getResources().openRawResource(this.gifResource));
        // A new resource may have a different size, so layout is requested to re-run onMeasure and
        // onLayout.
        this.requestLayout();
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Movie drawing needs a software canvas.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Widget_GifView supplies the defaults when neither the layout nor the theme sets these
        // attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
        // -1 marks an absent gif attribute; the movie then stays null until setGifResource is
        // called.
        this.gifResource = typedArray.getResourceId(R.styleable.GifView_gif, -1);
        this.paused = typedArray.getBoolean(R.styleable.GifView_paused, false);
        typedArray.recycle();
        if (this.gifResource != -1) {
            this.movie = Movie.decodeStream(this.getResources().openRawResource(this.gifResource));
        }

    }

    public final void drawFrame(Canvas canvas) {
        this.movie.setTime(this.currentTime);
        canvas.save();
        canvas.scale(this.scale, this.scale);
        // The canvas is scaled, so the offsets are divided by the scale first: a left of 100 at
        // scale 0.5 is drawn at 200 movie units, which lands back at 100 pixels.
        this.movie.draw(canvas, this.movieLeft / this.scale, this.movieTop / this.scale);
        // restore undoes the scale saved above.
        canvas.restore();
    }

}
