// Stand-in for Google Mobile Ads' paid-event callback. Blank ads earn nothing, so the stand-in never calls it.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
