/*
 * Reports paid events through AdRevenueReporter, choosing its behavior by the type given at
 * construction.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import v7.AdRevenueReporter;

/**
 * Paid-event callback; {@code type} selects the variant and {@code first}/{@code second} hold the
 * captured values.
 */
public final class InterstitialPaidListener implements OnPaidEventListener {
    public final int type;
    public final Object first;
    public final Object second;

    public InterstitialPaidListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Type 0 expects first to be a Context and second an InterstitialAd, as
        // InterstitialManager.loadInterstitial passes them, and logs the ad unit id and mediation
        // adapter class name.
        switch (this.type) {
            case 0:
                AdRevenueReporter.logPaidEvent((Context) this.first, adValue, ((InterstitialAd) this.second).getAdUnitId(), ((InterstitialAd) this.second).getResponseInfo().getMediationAdapterClassName());
                return;
            default:
                ((AppOpenLoadCallback) this.first).getClass();
                throw null;
        }
    }
}
