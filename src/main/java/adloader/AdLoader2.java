package adloader;

import android.app.Activity;

import ads.InterstitialFullScreenCallback;
import ads.InterstitialManager;

import adlisteners.AdListener2;

import admodel.AdObject;

import t2.InterstitialLoadListener;

/**
 * The screens' way to an interstitial: a load gives an AdObject that fills when the ad arrives, a
 * show hands it to the listener to show and reports how it ended. The screens call the same load
 * and show under several names.
 */
public final class AdLoader2 {
    public static AdLoader2 instance;

    public static AdLoader2 getInstance() {
        if (instance == null) {
            instance = new AdLoader2();
        }
        return instance;
    }

    public static AdObject loadInterstitial(Activity activity, String adUnitId) {
        AdObject adObject = new AdObject(activity);
        InterstitialManager.loadInterstitial(activity, adUnitId, new InterstitialLoadListener(adObject, null));
        return adObject;
    }

    public static AdObject loadAd(Activity activity, String adUnitId) {
        return loadInterstitial(activity, adUnitId);
    }

    public static AdObject load(Activity activity, String adUnitId) {
        return loadInterstitial(activity, adUnitId);
    }

    public void showInterstitial(Activity activity, AdObject adObject, AdListener2 listener) {
        if (adObject == null || !adObject.isLoaded()) {
            listener.onAdFailed();
            listener.onAdError();
            return;
        }
        adObject.activity = activity;
        InterstitialManager manager = InterstitialManager.getInstance();
        adObject.ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(activity,
                new InterstitialLoadListener(adObject, listener), manager, adObject.ad));
        listener.onAdReady(adObject);
        listener.onReady(adObject);
        listener.onAdLoaded(adObject);
        listener.onAdFailed(adObject);
        listener.onAdShown();
        listener.onShown();
        listener.onAdLoaded();
    }

    public void show(Activity activity, AdObject adObject, AdListener2 listener) {
        showInterstitial(activity, adObject, listener);
    }

    public void showAd(Activity activity, AdObject adObject, AdListener2 listener) {
        showInterstitial(activity, adObject, listener);
    }
}
