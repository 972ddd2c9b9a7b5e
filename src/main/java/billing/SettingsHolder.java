/*
 * Holds one shared billing state, made on the first getInstance call, with a client and two
 * product lists that are set from outside this class. When the client's setup reports OK,
 * connectionListener asks the store for the subscription details and then the in-app details. Each
 * asynchronous answer fills its own map, keyed by product id. getSubscriptionPrice reads only the
 * subscription map, so it gives a price only after that answer has arrived. isPremium and the
 * selected product fields are plain shared state that other classes write.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's billing client and the products it sells. Once the client connects, the details of
 * the subscriptions and the in-app products are looked up and kept by product id.
 */
public final class SettingsHolder {
    public static SettingsHolder instance;

    public boolean isPremium = false;
    public BillingClient billingClient;
    public List<QueryProductDetailsParams.Product> subsProducts;
    public List<QueryProductDetailsParams.Product> inAppProducts;
    /**
     * Filled only by queryDetails callbacks; an id the store did not return stays absent, which
     * getSubscriptionPrice treats as not yet known.
     */
    public final HashMap<String, ProductDetails> subsProductMap = new HashMap<>();
    public final HashMap<String, ProductDetails> inAppProductMap = new HashMap<>();
    public String selectedProductId;
    public int selectedProductType;

    public final BillingClientStateListener connectionListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // Only a successful setup starts the queries; otherwise both maps stay empty and every
            // price reads "".
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                queryDetails(subsProducts, subsProductMap);
                queryDetails(inAppProducts, inAppProductMap);
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
        }
    };

    public static SettingsHolder getInstance() {
        if (instance == null) {
            instance = new SettingsHolder();
        }
        return instance;
    }

    /**
     * Builds one Product per id, all of the given type and in list order; for example, ids
     * ["a","b"] with the subs type give two subs products. No ids give an empty list, which
     * queryDetails then skips.
     */
    public static List<QueryProductDetailsParams.Product> createProductList(String productType, List<String> productIds) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }
        return products;
    }

    public final void queryDetails(List<QueryProductDetailsParams.Product> products, final HashMap<String, ProductDetails> map) {
        // A null or empty list returns before billingClient is touched; any other list needs
        // billingClient set before setup finishes.
        if (products == null || products.isEmpty()) {
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                // A returned product replaces any earlier entry with the same id, so a repeated
                // query refreshes the map; entries missing from the answer are not removed.
                for (ProductDetails details : list) {
                    map.put(details.getProductId(), details);
                }
            }
        });
    }

    /**
     * The price of the subscription's last offer, as BillingActivity buys that offer; "" while its
     * details are not known.
     */
    public final String getSubscriptionPrice(String productId) {
        ProductDetails details = subsProductMap.get(productId);
        if (details == null || details.getSubscriptionOfferDetails().isEmpty()) {
            return "";
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        // With three offers, this reads offers.get(2) and returns the formatted price of that
        // offer's first pricing phase.
        return offers.get(offers.size() - 1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
    }
}
