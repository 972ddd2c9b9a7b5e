package ads2;

import billing.BillingConnectionListener;
import billing.BillingStatus;
import billing.PurchasesQueryListener;

import norbevel.photoeditor.makeup.face.NewAds.application.MyApplication;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Queries purchases once billing connects and passes each purchase it returns to
 * MyApplication.handlePurchase.
 */
public final class PurchaseListener implements PurchasesQueryListener, BillingConnectionListener {
    public final MyApplication app;

    public PurchaseListener(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override
    public void onSetupFinished(BillingStatus billingStatus) {
        MyApplication.queryPurchases(this.app);
    }

    @Override
    public void onQueryResult(BillingStatus billingStatus, List list) {
        // Only response code 0 with a non-null list is handled, and any other result is dropped.
        if (billingStatus.responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                MyApplication.handlePurchase(this.app, purchase);
            }
        }
    }

    /**
     * A disconnect does nothing, so no reconnect is attempted.
     */
    @Override
    public void onDisconnected() {
    }
}
