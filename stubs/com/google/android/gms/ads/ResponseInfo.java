// Stand-in for Google Mobile Ads' ResponseInfo: a blank ad comes from no mediation adapter.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }
}
