// Stand-in for Google Mobile Ads' AdRequest: carries nothing, since the stand-in SDK sends no request.
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
