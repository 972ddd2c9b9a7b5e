// Stand-in for Google Play Billing's Purchase: a purchase as its JSON describes it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final JSONObject json;

    public Purchase(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    // Only a test-paid client makes one: a purchased, unacknowledged item of the given type.
    static List<Purchase> purchased(String productType) {
        List<Purchase> purchases = new ArrayList<>();
        try {
            purchases.add(new Purchase(new JSONObject().put("purchaseState", PurchaseState.PURCHASED)
                    .put("purchaseToken", "test-token-" + productType).put("acknowledged", false).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return purchases;
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
    }
}
