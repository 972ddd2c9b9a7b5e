/*
 * Full-screen content callback for the splash ad. When the ad is dismissed or fails to show, it
 * closes the activity's loadingDialog if that dialog is showing and then calls openNextScreen, so
 * the splash moves on in both cases. Showing the ad only defers to the base class.
 */
package app.listeners;

import android.app.Dialog;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SplashFullScreenCallback extends FullScreenContentCallback {

    public final SplashActivity_new activity;

    public SplashFullScreenCallback(SplashActivity_new splashActivity) {

        this.activity = splashActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // A dismiss that throws is retried once in the catch; if the retry also throws, the
        // exception leaves the callback and openNextScreen is not reached.
        try {
            Dialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Retry once if dismissing failed.
            Dialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
        // Reached whether or not the first dismiss threw, as long as the retry succeeded.
        activity.openNextScreen();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Same steps as on dismissal, so an ad that cannot be shown still lets the splash
        // continue.
        try {
            Dialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Retry once if dismissing failed.
            Dialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
        activity.openNextScreen();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
