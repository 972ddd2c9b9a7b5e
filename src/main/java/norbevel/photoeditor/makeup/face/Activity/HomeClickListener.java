/*
 * Opens MainActivity from the share screen when the home button is tapped. An ad can come first
 * only for non-premium users with a network and a non-empty interstitial id. In that case an
 * already loaded shared interstitial is shown through AdDismissCallback, which starts MainActivity
 * afterwards.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.Intent;
import android.view.View;

import app.state.AppState;
import ads2.AdConfig;
import adloader.AdLoader2;

public final class HomeClickListener implements View.OnClickListener {
    public final ShareSaveActivity shareActivity;

    public HomeClickListener(ShareSaveActivity activity) {
        this.shareActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppState.isPremium) {
            if (AppState.isNetworkAvailable(shareActivity)) {
                if (!AdConfig.interstitialId.equals("")) {

                    if (AdConfig.interstitialAd.isLoaded()) {
                        AdLoader2.getInstance().show(shareActivity, AdConfig.interstitialAd, new AdDismissCallback(this));
                    } else {
                        // A load starts only while AdConfig.interstitialRequested is false, and
                        // setting it blocks repeat loads from later taps.
                        if (!AdConfig.interstitialRequested) {
                            AdLoader2.getInstance();
                            // Replaces the shared AdConfig.interstitialAd, using the unit id that
                            // onCreate copied into adUnitId.
                            AdConfig.interstitialAd = AdLoader2.load(shareActivity, shareActivity.adUnitId);
                            AdConfig.interstitialRequested = true;
                        }
                        // Navigation does not wait for the load just requested.
                        shareActivity.startActivity(new Intent(shareActivity, MainActivity.class));
                    }
                } else {
                    shareActivity.startActivity(new Intent(shareActivity, MainActivity.class));
                }
            } else {
                shareActivity.startActivity(new Intent(shareActivity, MainActivity.class));
            }
        } else {
            shareActivity.startActivity(new Intent(shareActivity, MainActivity.class));
        }
    }
}
