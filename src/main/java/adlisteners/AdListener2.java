package adlisteners;

import admodel.AdObject;

/**
 * The screens' listener for an interstitial shown through AdLoader2. The screens name the same three
 * steps differently, so each step has one method per name and AdLoader2 calls them all: ready (the
 * listener shows the ad), shown, and closed (the screen goes on). A failed show calls the failure
 * names, then the closed ones, so the screen goes on as after a close.
 */
public abstract class AdListener2 {
    public void onAdReady(AdObject ad) {
    }

    public void onReady(AdObject ad) {
    }

    public void onAdLoaded(AdObject ad) {
    }

    public void onAdFailed(AdObject ad) {
    }

    public void onAdShown() {
    }

    public void onShown() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFinished() {
    }

    public void onComplete() {
    }

    public void onNextAction() {
    }

    public void launchAfterAd() {
    }

    public void onAdFailed() {
    }

    public void onAdError() {
    }

    /** Called by the banner once it has shown. */
    public void onBannerResult() {
    }
}
