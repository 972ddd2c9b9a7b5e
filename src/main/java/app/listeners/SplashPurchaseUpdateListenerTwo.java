/*
 * Receives a purchases query result for the splash screen and passes every returned purchase to
 * handlePurchase.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class SplashPurchaseUpdateListenerTwo implements PurchasesResponseListener {

    public final SplashActivity_new activity;

    public SplashPurchaseUpdateListenerTwo(SplashActivity_new _this) {
        activity = _this;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The billingResult is ignored; only a null or empty purchase list stops the loop.
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                SplashActivity_new.handlePurchase(activity, purchase);
            }
        }
    }
}
