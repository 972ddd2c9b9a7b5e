/*
 * Full-screen callback for an AppOpenManager's ad. It logs clicks while the manager has a current
 * activity, and sets the shared static isShowingAd flag while content is on screen. After
 * dismissal it clears regularAd and asks the manager to load again with true.
 */
package ads;

import android.app.Activity;

import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import v7.AdRevenueReporter;

public final class AppOpenClickCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenClickCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AppOpenManager manager = this.manager;
        Activity activity = manager.currentActivity;
        if (activity != null) {
            // Logs the click with a null ad unit id. AppOpenFullScreenCallback passes
            // AdConfig.appOpenId instead.
            AdRevenueReporter.logAdClick(activity, null);
        }

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenManager manager = this.manager;
        // The dismissed ad is dropped and the static flag reset before the reload is requested.
        manager.regularAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd(true);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager manager = this.manager;
        // On show it clears secondAd, where AppOpenFullScreenCallback clears regularAd.
        AppOpenManager.isShowingAd = true;
        manager.secondAd = null;
    }
}
