/*
 * Load callback for the splash interstitial. It stores a loaded ad in the splash activity's
 * interstitialAd field, or sets that field to null when loading fails.
 */
package app.listeners;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final SplashActivity_new activity;

    public InterstitialLoadCallback(SplashActivity_new splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Null replaces any earlier ad, so a failed load leaves no interstitial in the field.
        activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        activity.interstitialAd = interstitialAd;
    }
}
