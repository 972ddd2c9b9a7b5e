package norbevel.photoeditor.makeup.face.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Shows the loaded splash interstitial over the splash screen. The splash posts it after the
 * loading dialog has been shown.
 */
public final class InterstitialShowRunnable implements Runnable {
    public final SplashActivity_new activity;
    public final InterstitialAd interstitialAd;

    public InterstitialShowRunnable(SplashActivity_new activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        interstitialAd.show(activity);
    }
}
