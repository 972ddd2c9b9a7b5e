package billing;

/**
 * It has a single method, so a lambda can supply it.
 */
public interface ResultListener {
    void onResult(BillingResult billingResult);
}
