/*
 * Runnable that, when run, shows the splash activity's interstitialAd over dialogHost. The
 * interstitialAd field must already be set, or run throws NullPointerException.
 */
package app.listeners;

import android.app.Activity;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

public final class SplashDialogRunnable implements Runnable {

    public final SplashActivity_new activity;
    public final Activity dialogHost;

    public SplashDialogRunnable(SplashActivity_new splashScreen, SplashActivity_new host) {
        activity = splashScreen;
        dialogHost = host;
    }

    @Override
    public void run() {
        activity.interstitialAd.show(dialogHost);
    }
}
