/*
 * Ad listener for a native ad load that forwards load failures, impressions and clicks to an
 * optional AdEventListener. Clicks also set skipNextResume on the app-open manager when the
 * manager's shouldNotifyClick flag is on. They are logged with the stored ad unit id against the
 * stored context.
 */
package ads;

import android.content.Context;

import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import t2.NativeLoadListener;

import v7.AdRevenueReporter;

import xb.AdEventListener;

public final class NativeAdListener extends AdListener {
    public final InterstitialManager manager;
    public final AdEventListener listener;
    public final Context context;
    public final String adUnitId;

    /**
     * The listener arrives as a NativeLoadListener and is kept as an AdEventListener.
     */
    public NativeAdListener(final InterstitialManager manager, NativeLoadListener listener, final Context context, String adUnitId) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (this.manager.shouldNotifyClick) {
            AppOpenManager.getInstance().skipNextResume = true;
        }

        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onClick();
        }

        // Logging runs after the listener callback, whether or not a listener was given.
        AdRevenueReporter.logAdClick(this.context, this.adUnitId);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Unlike the banner listener, a failure changes no views; it only tells the listener.
        if (this.listener != null) {
            this.listener.onLoadFailed();
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onImpression();
        }

    }
}
