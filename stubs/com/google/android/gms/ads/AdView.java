// Stand-in for Google Mobile Ads' banner AdView: an empty view. loadAd answers with a blank ad, reported to the
// listener on the main looper as the real SDK reports it; a missing ad unit id fails the load.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError("Invalid request: missing ad unit id"));
                }
                return;
            }
            responseInfo = new ResponseInfo();
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
