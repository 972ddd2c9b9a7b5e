/*
 * Passes each loaded native ad straight to the stored AdEventListener through onNativeLoaded.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import t2.NativeLoadListener;

import xb.AdEventListener;

/**
 * Native-ad half of NativeAdListener: the loaded ad goes to the listener, which places it.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final InterstitialManager manager;
    public final AdEventListener listener;
    public final Context context;
    public final String adUnitId;

    /**
     * The NativeLoadListener argument is kept in an AdEventListener field, so it must be
     * assignable to that type.
     */
    public NativeAdLoadedListener(final InterstitialManager manager, NativeLoadListener listener, final Context context, String adUnitId) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // A null listener makes a load a no-op, and the ad is not held here.
        if (this.listener != null) {
            this.listener.onNativeLoaded(nativeAd);
        }
    }
}
