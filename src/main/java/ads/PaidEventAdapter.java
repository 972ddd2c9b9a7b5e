package ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

import d6.AdRequestContext;

import g6.EventErrorCodes;

import j6.EventTask;

import l6.EventCallbacks;

import java.util.Map;
import java.util.Set;

import v7.AdRevenueReporter;

public final class PaidEventAdapter implements OnPaidEventListener, EventCallbacks.EventCallback {
    public final int type;
    public final Object first;
    public final Object second;

    public PaidEventAdapter(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object execute() {
        // Type 1 loads a batch for the context. Every other type records dropped events.
        switch (this.type) {
            case 1:
                return ((EventTask) this.first).eventStore.loadBatch((AdRequestContext) this.second);
            default:
                EventTask eventTask = (EventTask) this.first;
                Map map = (Map) this.second;
                eventTask.getClass();
                // Each key is passed as a name and each value as a drop count. A null value fails
                // on unboxing.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    eventTask.clientHealthMetrics.recordLogEventDropped((long) ((Integer) entry.getValue()).intValue(), EventErrorCodes.EventErrorCode.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AppOpenManager.LoadCallback loadCallback = (AppOpenManager.LoadCallback) this.first;
        AppOpenAd appOpenAd = (AppOpenAd) this.second;
        // Ignores type. first must be an AppOpenManager.LoadCallback and second the AppOpenAd.
        AdRevenueReporter.logPaidEvent(loadCallback.manager.application.getApplicationContext(), adValue, appOpenAd.getAdUnitId(), appOpenAd.getResponseInfo().getMediationAdapterClassName());
    }
}
