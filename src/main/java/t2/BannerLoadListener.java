package t2;

import adlisteners.AdListener2;

import xb.AdEventListener;

/**
 * Tells the caller of BannerAdView.loadBanner that its banner has shown.
 */
public final class BannerLoadListener extends AdEventListener {
    public final AdListener2 listener;

    public BannerLoadListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onImpression() {
        if (listener != null) {
            listener.onBannerResult();
        }
    }
}
