// Stand-in for Google Mobile Ads' native ad options, as AdLoader.Builder takes them. The app sets none.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
