/*
 * Receives the result of a purchase acknowledgement. It reads the response code and does nothing
 * further, so a failed acknowledgement is not retried here.
 */
package norbevel.photoeditor.makeup.face.NewAds.application;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        int responseCode = result.getResponseCode();
    }
}
