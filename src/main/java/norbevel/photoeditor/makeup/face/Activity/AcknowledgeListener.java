package norbevel.photoeditor.makeup.face.Activity;

import billing.AckResponseListener;
import billing.BillingOutcome;

/**
 * Receives the result of the acknowledgement sent by handlePurchase. No further action follows
 * from it here.
 */
public final class AcknowledgeListener implements AckResponseListener {

    @Override
    public final void onAcknowledged(BillingOutcome result) {
        int resultCode = result.responseCode;
    }
}
