package com.android.billingclient.api;

/** Test-only: sets the billing stand-in to paid (the one exception DEVELOPERS.md allows). */
public final class PaidBilling {
    public static void set(boolean paid) {
        BillingClient.paidForTests = paid;
    }
}
