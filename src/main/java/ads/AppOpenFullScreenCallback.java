/*
 * Full-screen callback for an AppOpenManager's regular ad. Clicks are logged with
 * AdConfig.appOpenId when an activity is current. Dismissal and show failure both clear regularAd,
 * reset the static isShowingAd flag and request a new load with false. Both also dismiss the
 * manager's loading dialog if it is showing, but on failure only while the current activity exists
 * and is not destroyed.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;

import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads2.AdConfig;

import v7.AdRevenueReporter;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AppOpenManager manager = this.manager;
        Activity activity = manager.currentActivity;
        if (activity != null) {
            AdRevenueReporter.logAdClick(activity, AdConfig.appOpenId);
        }

    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.manager.regularAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.loadAd(false);
        Dialog dialog = this.manager.loadingDialog;
        // The dismiss is wrapped in try/catch, so an exception from the dialog is printed and does
        // not escape the callback.
        if (dialog != null && dialog.isShowing()) {
            try {
                this.manager.loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        Activity activity = this.manager.currentActivity;
        // A destroyed activity's dialog is left alone, but the ad state below is reset in every
        // case.
        if (activity != null && !activity.isDestroyed()) {
            Dialog dialog = this.manager.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                try {
                    this.manager.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        this.manager.regularAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.loadAd(false);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager manager = this.manager;
        AppOpenManager.isShowingAd = true;
        // The manager drops its reference as soon as the ad is on screen; isShowingAd stays true
        // until a dismissal or failure callback resets it.
        manager.regularAd = null;
    }
}
