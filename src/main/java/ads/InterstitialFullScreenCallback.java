/*
 * Full-screen callback for one shown interstitial. Showing sets adsDisabled on the app-open
 * manager singleton. Dismissal clears it, resets AdConfig.interstitialCounter to zero, notifies
 * the optional listener and dismisses the manager's loading dialog. The manager's
 * skipDismissCallback flag suppresses only onDismissed, so onClosed still fires after a dismissal.
 * Clicks may set skipNextResume when shouldNotifyClick is true, and are logged with the ad's own
 * unit id.
 */
package ads;

import android.app.Dialog;
import android.content.Context;

import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import t2.InterstitialLoadListener;

import ads2.AdConfig;

import v7.AdRevenueReporter;

import xb.AdEventListener;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialManager manager;
    public final AdEventListener listener;
    public final Context context;
    public final InterstitialAd ad;

    public InterstitialFullScreenCallback(Context context, InterstitialLoadListener listener, InterstitialManager manager, InterstitialAd ad) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (this.manager.shouldNotifyClick) {
            AppOpenManager.getInstance().skipNextResume = true;
        }

        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onClick();
        }

        AdRevenueReporter.logAdClick(this.context, this.ad.getAdUnitId());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The counter restarts from zero after every dismissal, and adsDisabled is cleared before
        // any listener callback runs.
        AdConfig.interstitialCounter = 0;
        AppOpenManager.getInstance().adsDisabled = false;
        // With the flag set and a listener present, only onClosed is called; with it clear,
        // onDismissed comes before onClosed.
        boolean skipDismiss = this.manager.skipDismissCallback;
        AdEventListener listener = this.listener;
        if (listener != null) {
            if (!skipDismiss) {
                listener.onDismissed();
            }

            listener.onClosed();
        }

        Dialog dialog = this.manager.loadingDialog;
        if (dialog != null) {
            // The dialog is dismissed last, after the listener callbacks, without checking whether
            // it is showing.
            dialog.dismiss();
        }

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        super.onAdFailedToShowFullScreenContent(error);
        AdEventListener listener = this.listener;
        if (listener != null) {
            // Listener order on failure is onShowFailed, then onDismissed unless suppressed. The
            // dialog is dismissed with or without a listener, as on a dismissal.
            listener.onShowFailed(error);
            if (!this.manager.skipDismissCallback) {
                listener.onDismissed();
            }
        }

        Dialog dialog = this.manager.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AppOpenManager.getInstance().adsDisabled = true;
    }
}
