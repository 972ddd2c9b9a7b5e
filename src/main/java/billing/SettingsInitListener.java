/*
 * Handles purchase updates for the holder's client. A result other than OK, or a null list, is
 * ignored. Each completed purchase sets both the global AppState flag and the holder's own flag,
 * then sends an acknowledgement if the purchase has none yet.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import norbevel.photoeditor.makeup.face.NewAds.application.AcknowledgeListener;

import app.state.AppState;

import java.util.List;

/**
 * Purchase listener of SettingsHolder's billing client, the one BillingActivity buys through: a
 * bought product turns premium on and is acknowledged if it is not yet.
 */
public final class SettingsInitListener implements PurchasesUpdatedListener {
    public final SettingsHolder settings;

    public SettingsInitListener(SettingsHolder settings) {
        this.settings = settings;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending and other states are skipped, so premium is turned on only once a purchase
            // has completed.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AppState.isPremium = true;
                settings.isPremium = true;
                // An already acknowledged purchase is not sent again; this needs
                // settings.billingClient to be set.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    settings.billingClient.acknowledgePurchase(params, new AcknowledgeListener());
                }
            }
        }
    }
}
