package t2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adlisteners.AdListener2;

import admodel.AdObject;

import ads2.AdConfig;

import xb.AdEventListener;

/**
 * Fills an AdObject when its interstitial loads and, once it is shown, tells the screen's
 * AdListener2 how the ad ended. The ad is over when it is dismissed, after a close or a failed
 * show. A used ad is dropped, so the object reads as not loaded again.
 * When a load ends, loaded or not, the screens may request the next one.
 */
public final class InterstitialLoadListener extends AdEventListener {
    public final AdObject adObject;
    public final AdListener2 listener;

    public InterstitialLoadListener(AdObject adObject, AdListener2 listener) {
        this.adObject = adObject;
        this.listener = listener;
    }

    @Override
    public void onLoaded(InterstitialAd ad) {
        adObject.ad = ad;
        AdConfig.interstitialRequested = AdConfig.interstitialAdRequested = false;
    }

    @Override
    public void onLoadFailed() {
        AdConfig.interstitialRequested = AdConfig.interstitialAdRequested = false;
    }

    @Override
    public void onShowFailed(AdError error) {
        adObject.ad = null;
        if (listener != null) {
            listener.onAdFailed();
            listener.onAdError();
        }
    }

    @Override
    public void onDismissed() {
        adObject.ad = null;
        if (listener != null) {
            listener.onAdClosed();
            listener.onAdFinished();
            listener.onComplete();
            listener.onNextAction();
            listener.launchAfterAd();
        }
    }
}
