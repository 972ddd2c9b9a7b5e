/*
 * Reports an app-open ad's paid event to AdRevenueReporter. It passes the application context
 * reached through the load callback's manager, the ad's unit id and the mediation adapter class
 * name from its response info.
 */
package ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

import v7.AdRevenueReporter;

public final class AppOpenPaidListener implements OnPaidEventListener {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The arguments are stored unchecked, so a wrong type in first or second only shows up as a
     * ClassCastException inside onPaidEvent.
     */
    public AppOpenPaidListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AppOpenManager.LoadCallback loadCallback = (AppOpenManager.LoadCallback) this.first;
        AppOpenAd appOpenAd = (AppOpenAd) this.second;
        // Ignores type. first must be an AppOpenManager.LoadCallback and second the AppOpenAd.
        AdRevenueReporter.logPaidEvent(loadCallback.manager.application.getApplicationContext(), adValue, appOpenAd.getAdUnitId(), appOpenAd.getResponseInfo().getMediationAdapterClassName());
    }
}
