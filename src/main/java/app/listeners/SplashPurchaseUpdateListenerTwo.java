package app.listeners;

import billing.BillingOutcome;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class SplashPurchaseUpdateListenerTwo implements billing.PurchaseQueryListener {

    public final SplashActivity_new activity;

    public SplashPurchaseUpdateListenerTwo(SplashActivity_new _this) {
        activity = _this;
    }

    @Override
    public void onPurchasesQueried(BillingOutcome billingResult, List<Purchase> purchases) {
        // Only the list decides here; billingResult is ignored, and a null or empty list leaves
        // purchases unhandled.
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                SplashActivity_new.handlePurchase(activity, purchase);
            }
        }
    }
}
