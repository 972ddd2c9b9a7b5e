/*
 * Billing connection listener for the splash screen. It calls startBillingConnection whenever
 * setup finishes, whatever the result code, and ignores disconnects.
 */
package app.listeners;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

public final class SplashPurchaseCallback implements BillingClientStateListener {

    public final SplashActivity_new activity;

    public SplashPurchaseCallback(SplashActivity_new _this) {
        activity = _this;
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // The billingResult is not checked, so a failed setup also reaches this call.
        SplashActivity_new.startBillingConnection(activity);
    }
}
