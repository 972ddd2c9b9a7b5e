/*
 * Receives the billing library's reply to a purchase acknowledgement and reads the response code
 * from the returned BillingResult.
 */
package norbevel.photoeditor.makeup.face.Activity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        int resultCode = result.getResponseCode();
    }
}
