/*
 * Billing listener serving both connection and purchase-update events, forwarding each purchase it
 * receives to the application's handler.
 */
package ads2;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import norbevel.photoeditor.makeup.face.NewAds.application.MyApplication;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseListener implements PurchasesUpdatedListener, BillingClientStateListener {
    public final MyApplication app;

    public PurchaseListener(MyApplication myApplication) {
        this.app = myApplication;
    }

    /**
     * Queries existing purchases once setup completes, without checking the result code.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingStatus) {
        MyApplication.queryPurchases(this.app);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingStatus, List list) {
        // Response code 0 is the billing library's OK; any other code, or a null list, skips
        // handling, so cancelled or failed updates change nothing.
        if (billingStatus.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                MyApplication.handlePurchase(this.app, purchase);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
