package xb;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * What the ad listeners of package ads report to their caller. Each event does nothing unless a
 * subclass takes it.
 */
public abstract class AdEventListener {
    public void onLoaded(InterstitialAd ad) {
    }

    public void onNativeLoaded(NativeAd ad) {
    }

    public void onLoadFailed() {
    }

    public void onClick() {
    }

    public void onImpression() {
    }

    public void onShowFailed(AdError error) {
    }

    public void onDismissed() {
    }

    public void onClosed() {
    }
}
