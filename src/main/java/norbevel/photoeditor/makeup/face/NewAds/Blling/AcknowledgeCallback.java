/*
 * Receives the result of acknowledging a purchase; it reads the response code into a local and
 * acts on nothing else.
 */
package norbevel.photoeditor.makeup.face.NewAds.Blling;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
   @Override
   public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
      int responseCode = billingResult.getResponseCode();
   }
}
