// Stand-in for Google Mobile Ads' banner AdView (the ad service can't be had here): an empty view that can sit in a layout; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
