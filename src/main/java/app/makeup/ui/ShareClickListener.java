/*
 * Opens ShareSaveActivity for a creation and passes its file name, possibly after an interstitial
 * ad. When an ad is ready, it is shown first and the screen opens from onAdClosed. When it is not
 * ready, the screen opens at once and, if no load has been started, a new interstitial load begins
 * for later taps. AdConfig's static fields hold the shared ad and the loaded flag between taps.
 */
package app.makeup.ui;

import android.content.Intent;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.ShareSaveActivity;
import ads2.AdConfig;
import adlisteners.AdListener2;
import adloader.AdLoader2;
import admodel.AdObject;
import app.state.AppState;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {
    public final int position;
    public final CreationAdapter adapter;

    public ShareClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Builds a File from the entry's string form; only its name is passed on.
        File myFile = new File(String.valueOf(adapter.files.get(position)));
        Intent intent = new Intent(adapter.activity, ShareSaveActivity.class);
        intent.putExtra("fileName", myFile.getName());
        intent.putExtra("name", "image").putExtra("isFromSave", true);
        // The ad path needs all of these: not premium, a network connection, a non-empty interstitialId
        // and a ready ad. Any other case opens the screen immediately.
        if (!AppState.isPremium) {
            if (AppState.isNetworkAvailable(adapter.activity)) {
                if (!AdConfig.interstitialId.equals("")) {
                    if (AdConfig.interstitialAd.isReady()) {
                        AdLoader2.getInstance().showAd(adapter.activity, AdConfig.interstitialAd, new AdListener2() {
                            @Override
                            public final void onAdLoaded(AdObject ad) {
                                ad.show();
                            }

                            @Override
                            public final void onAdFailed() {
                            }

                            // With an ad, the screen opens when the ad closes, or after
                            // onAdFailed when it fails to show.
                            @Override
                            public final void onAdClosed() {
                                adapter.activity.startActivity(intent);
                            }
                        });
                    } else {
                        if (!AdConfig.isAdLoaded) {
                            AdLoader2.getInstance();
                            // Uses the unit id copied into the adapter at construction, not the
                            // current AdConfig.interstitialId checked above.
                            AdConfig.interstitialAd = AdLoader2.loadAd(adapter.activity, adapter.interstitialUnitId);
                            // Set right after the load call, which stops later taps that find no
                            // ready ad from starting another load.
                            AdConfig.isAdLoaded = true;
                        }
                        adapter.activity.startActivity(intent);
                    }
                } else adapter.activity.startActivity(intent);
            } else adapter.activity.startActivity(intent);
        } else adapter.activity.startActivity(intent);
    }
}
