/*
 * Ad listener for one banner AdView with a shimmer placeholder and a container. On load the
 * shimmer stops and is hidden, the container is shown and an AdViewPaidListener is attached for
 * revenue reporting. On failure both views are hidden. Clicks and impressions go to an optional
 * AdEventListener, and clicks are also logged with the stored ad unit id.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;

import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import t2.BannerLoadListener;

import v7.AdRevenueReporter;

import xb.AdEventListener;

public final class BannerAdListener extends AdListener {
    public final InterstitialManager manager;
    public final ShimmerFrameLayout shimmer;
    public final FrameLayout container;
    public final AdView adView;
    public final AdEventListener listener;
    public final String adUnitId;

    public BannerAdListener(final InterstitialManager manager, final ShimmerFrameLayout shimmer,
                            final FrameLayout container, final AdView adView, BannerLoadListener listener, String adUnitId) {
        this.manager = manager;
        this.shimmer = shimmer;
        this.container = container;
        this.adView = adView;
        this.listener = listener;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // When the manager's shouldNotifyClick flag is set, a banner click also sets
        // skipNextResume on the app-open manager singleton.
        if (this.manager.shouldNotifyClick) {
            AppOpenManager.getInstance().skipNextResume = true;
        }

        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onClick();
        }

        AdRevenueReporter.logAdClick(this.manager.context, this.adUnitId);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.shimmer.stopShimmer();
        // A failed load hides both the container and the placeholder with GONE, so neither takes
        // layout space; nothing is reported to the listener.
        this.container.setVisibility(View.GONE);
        this.shimmer.setVisibility(View.GONE);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onImpression();
        }

    }

    @Override
    public final void onAdLoaded() {
        AdView adView = this.adView;
        adView.getResponseInfo().getMediationAdapterClassName();
        this.shimmer.stopShimmer();
        this.shimmer.setVisibility(View.GONE);
        this.container.setVisibility(View.VISIBLE);
        if (adView != null) {
            // The paid listener is attached on each successful load and holds this listener to
            // reach the manager's context.
            adView.setOnPaidEventListener(new AdViewPaidListener(this, adView));
        }

    }
}
