/*
 * Ends a loading state in a MusicListFragment: hides the progress bar, redraws the audio list and
 * makes the container clickable again.
 */
package app.fenronor.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Progress runnable class to implement runnable for progress control.
 */
public class ProgressRunnable implements Runnable {
    public final ProgressBar progressBar;
    public final FrameLayout container;
    public final MusicListFragment fragment;


    public ProgressRunnable(MusicListFragment fragment, ProgressBar bar, FrameLayout layout) {
        this.fragment = fragment;
        this.progressBar = bar;
        this.container = layout;
    }

    @Override
    public void run() {
        progressBar.setVisibility(View.GONE);
        // fragment.audioAdapter must already be set, or this throws before the container is
        // re-enabled.
        fragment.audioAdapter.notifyDataSetChanged();
        container.setClickable(true);
    }
}
