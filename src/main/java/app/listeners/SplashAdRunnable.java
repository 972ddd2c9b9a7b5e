/*
 * Runs on the UI thread after AdsConfigListener fills AdConfig, and chooses which splash ad to
 * load from the ids it set. With both an app-open and an interstitial splash id, it starts the
 * interstitial load when AppState.canShowAds allows it and requests the app-open ad three seconds
 * later. With only one id it loads that ad, and with neither it opens the next screen.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import ads2.AdConfig;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class SplashAdRunnable implements Runnable {

    public final AdsConfigListener listener;

    public SplashAdRunnable(AdsConfigListener adsConfigListener) {
        this.listener = adsConfigListener;
    }

    @Override
    public final void run() {
        if (!AdConfig.appOpenSplashId.equals("")) {
            if (!AdConfig.interstitialSplashId.equals("")) {
                SplashActivity_new activity = listener.activity;
                if (AppState.canShowAds(activity)) {
                    InterstitialAd.load(activity, AdConfig.interstitialSplashId, new AdRequest.Builder().build(), new InterstitialLoadCallback(activity));
                }
                // The delay is 3000 ms, and the app-open load is requested even when canShowAds
                // refused the interstitial.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        listener.activity.loadAppOpenAd();
                    }
                }, 3000);
            } else {
                listener.activity.loadAppOpenAd();
            }
        } else if (!AdConfig.interstitialSplashId.equals("")) {
            listener.activity.loadInterstitialAd();
        } else {
            listener.activity.openNextScreen();
        }
    }
}
