/*
 * Billing listener for the splash screen that handles both purchase updates and connection events.
 * Updated purchases go one by one to handlePurchase, but only when the response code is 0 and the
 * list is not null. A finished setup calls startBillingConnection, and a disconnect is ignored.
 */
package app.listeners;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class SplashPurchaseListener implements PurchasesUpdatedListener, BillingClientStateListener {

    public final SplashActivity_new activity;

    public SplashPurchaseListener(SplashActivity_new _this) {
        activity = _this;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Code 0 is the billing library's OK response; any other code skips every purchase in the
        // list.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            // The raw List is cast to List<Purchase>.
            for (Purchase purchase : (List<Purchase>) purchases) {
                SplashActivity_new.handlePurchase(activity, purchase);
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        SplashActivity_new.startBillingConnection(activity);
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}
