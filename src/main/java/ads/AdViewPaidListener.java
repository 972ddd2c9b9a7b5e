/*
 * Reports each paid event of a banner to AdRevenueReporter, passing the context of the owning
 * listener's manager, the banner's ad unit id and the mediation adapter class name from its
 * response info.
 */
package ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import v7.AdRevenueReporter;

/**
 * Paid listener of a banner: owner is a BannerAdListener and adView its AdView.
 */
public final class AdViewPaidListener implements OnPaidEventListener {
    public final Object owner;
    public final Object adView;

    public AdViewPaidListener(Object obj, Object obj2) {
        this.owner = obj;
        this.adView = obj2;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Both fields are cast back on every event; BannerAdListener.onAdLoaded builds this
        // listener with itself and its AdView.
        BannerAdListener bannerAdListener = (BannerAdListener) this.owner;
        AdView bannerView = (AdView) this.adView;
        AdRevenueReporter.logPaidEvent(bannerAdListener.manager.context, adValue, bannerView.getAdUnitId(), bannerView.getResponseInfo().getMediationAdapterClassName());
    }
}
