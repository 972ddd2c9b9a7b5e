/*
 * Ad callback that HomeClickListener builds for an interstitial that is already loaded. It shows
 * the ad once it is ready, and on the next-action event it starts MainActivity from the listener's
 * share activity.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.Intent;

import adlisteners.AdListener2;
import admodel.AdObject;

public final class AdDismissCallback extends AdListener2 {
    public final HomeClickListener homeListener;

    public AdDismissCallback(HomeClickListener listener) {
        this.homeListener = listener;
    }

    @Override
    public final void onAdReady(AdObject ad) {
        ad.show();
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onNextAction() {
        homeListener.shareActivity.startActivity(new Intent(homeListener.shareActivity, MainActivity.class));
    }
}
