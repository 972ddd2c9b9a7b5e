/*
 * Single-method callback that receives one BillingResult.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface ResultListener {
    void onResult(BillingResult billingResult);
}
