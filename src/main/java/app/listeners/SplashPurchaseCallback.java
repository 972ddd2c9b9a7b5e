package app.listeners;

import billing.BillingOutcome;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

/**
 * This reacts only to setup finishing, whatever its result, and a disconnect does nothing.
 */
public final class SplashPurchaseCallback implements billing.SetupListener {

    public final SplashActivity_new activity;

    public SplashPurchaseCallback(SplashActivity_new _this) {
        activity = _this;
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onSetupFinished(BillingOutcome billingResult) {
        SplashActivity_new.startBillingConnection(activity);
    }
}
