// Stand-in for Google Mobile Ads' AdSize: the adaptive banner sizes the app asks for, in dp. A banner is 50 dp high,
// the standard banner height, within the maximum the caller allows.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, Math.min(BANNER_HEIGHT, maxHeight));
    }

    public int getHeight() {
        return height;
    }
}
