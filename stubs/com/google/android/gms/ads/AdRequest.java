// Stand-in for Google Mobile Ads' AdRequest (the ad service can't be had here): an empty request.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The code listeners get: the ad service cannot be reached from here. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
