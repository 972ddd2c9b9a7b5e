/*
 * Receives the result of a purchase query and passes each returned purchase to the application's
 * handler.
 */
package ads2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import norbevel.photoeditor.makeup.face.NewAds.application.MyApplication;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseRestoreListener implements PurchasesResponseListener {
    public final MyApplication app;

    public PurchaseRestoreListener(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingStatus, List<Purchase> list) {
        // Only the list is tested: the response code is ignored, and a null or empty list leaves
        // nothing to handle.
        if (list != null && list.size() > 0) {
            for (Purchase handlePurchase : list) {
                MyApplication.handlePurchase(this.app, handlePurchase);
            }
        }
    }
}
