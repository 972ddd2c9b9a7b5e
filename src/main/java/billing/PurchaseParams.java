/*
 * Carries a purchase token; Builder.build copies the builder's token into a new instance and
 * throws IllegalArgumentException when the token is null.
 */
package billing;

public final class PurchaseParams {
    public String purchaseToken;

    public static final class Builder {
        public String purchaseToken;

        public final PurchaseParams build() {
            String str = this.purchaseToken;
            if (str != null) {
                PurchaseParams purchaseParams = new PurchaseParams();
                purchaseParams.purchaseToken = str;
                return purchaseParams;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }
    }
}
