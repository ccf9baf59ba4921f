// Stand-in for Google Mobile Ads' BaseAdView (the ad service can't be had here): an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BaseAdView extends ViewGroup {
    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ad service can't be reached: nothing loads. */
    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Nothing to show: wrap_content gives 0, an exact size is kept.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
