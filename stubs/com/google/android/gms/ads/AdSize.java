// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** A banner as wide as the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Keeps only the width, while in the SDK this method also works out the banner's height.
        return new AdSize(width);
    }
}
