/*
 * Full-screen ad callback for the splash screen. Whether the ad is dismissed or fails to show, it
 * moves on with openNextScreen and then dismisses the loading dialog if it exists and is showing.
 * If that dismissal throws, the catch block repeats the same check and dismissal once.
 */
package app.listeners;

import android.app.Dialog;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SplashAdCallback extends FullScreenContentCallback {

    public final SplashActivity_new activity;

    public SplashAdCallback(SplashActivity_new splashScreen) {
        activity = splashScreen;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        final SplashActivity_new splashScreen = activity;
        // The next screen opens before the dialog is touched, so a problem closing the dialog
        // cannot block navigation.
        splashScreen.openNextScreen();
            try {
                if (splashScreen.loadingDialog != null && splashScreen.loadingDialog.isShowing()) {
                    splashScreen.loadingDialog.dismiss();
                }
            } catch (Exception e) {
                if (splashScreen.loadingDialog != null && splashScreen.loadingDialog.isShowing()) {
                    splashScreen.loadingDialog.dismiss();
                }
            }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        final SplashActivity_new splashScreen = activity;
        // A failed show leads to the same navigation and dialog cleanup as a dismissal.
        splashScreen.openNextScreen();
        try {
            // Reads the field into a local for the null and isShowing checks.
            Dialog dialog = splashScreen.loadingDialog;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    splashScreen.loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {

            Dialog dialog = splashScreen.loadingDialog;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    splashScreen.loadingDialog.dismiss();
                }
            }
        }
    }
}
