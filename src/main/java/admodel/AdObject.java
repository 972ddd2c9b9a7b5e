package admodel;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * An interstitial requested through AdLoader2: empty until the load answers, then shown over the
 * activity it was requested for.
 */
public final class AdObject {
    public Activity activity;
    public InterstitialAd ad;

    public AdObject(Activity activity) {
        this.activity = activity;
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public boolean isReady() {
        return isLoaded();
    }

    public void show() {
        if (ad != null) {
            ad.show(activity);
        }
    }

    public void handle() {
        show();
    }
}
