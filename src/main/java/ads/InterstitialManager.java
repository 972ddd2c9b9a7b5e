/*
 * Keeps interstitial state in a lazily created singleton: the context, loading dialog and two
 * flags that the ad callbacks read. The static loadInterstitial either requests an interstitial
 * through the Mobile Ads SDK or reports a null ad to the listener at once.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.state.AppState;

import dialogs.LoadingDialog;

import ads2.AdConfig;

import xb.AdEventListener;

public final class InterstitialManager {

    public static InterstitialManager instance;
    public Context context;
    public LoadingDialog loadingDialog;
    public boolean shouldNotifyClick = false;
    public boolean skipDismissCallback = false;

    /**
     * The instance is created on the first call and reused afterward.
     */
    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public static void loadInterstitial(Context context, String adUnitId, AdEventListener listener) {
        // A request is made only for non-premium users whose stored integer for this ad unit id in
        // setting_admod.pref is below 100; a missing entry counts as 0.
        if (!AppState.isPremium &&
                context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).getInt(adUnitId, 0) < 100) {
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public final void onAdFailedToLoad(LoadAdError error) {
                            AdConfig.interstitialLoading = false;
                            if (listener != null) {
                                listener.onLoadFailed();
                            }
                        }

                        @Override
                        public final void onAdLoaded(InterstitialAd ad) {
                            AdConfig.interstitialLoading = false;
                            if (listener != null) {
                                listener.onLoaded(ad);
                            }
                            // The paid listener is attached after the listener gets the ad, with
                            // type 0 so it logs revenue with this context and ad.
                            ad.setOnPaidEventListener(new InterstitialPaidListener(0, context, ad));
                        }
                    });
            return;
        }
        if (listener != null) {
            // Premium users and ad units at or above the threshold get onLoaded with null rather
            // than a failure callback.
            listener.onLoaded((InterstitialAd) null);
        }
    }
}
