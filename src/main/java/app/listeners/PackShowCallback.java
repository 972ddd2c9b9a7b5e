/*
 * Ad callback for PackShowActivity: a ready ad is shown at once, an ad error is ignored, and
 * launchAfterAd opens the stored intent from the activity.
 */
package app.listeners;

import android.content.Intent;

import adlisteners.AdListener2;
import admodel.AdObject;
import norbevel.photoeditor.makeup.face.Activity.PackShowActivity;

public final class PackShowCallback extends AdListener2 {
    public final PackShowActivity activity;
    public final Intent intent;

    public PackShowCallback(PackShowActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onAdReady(AdObject ad) {
        ad.show();
    }

    @Override
    public final void onAdError() {
    }

    @Override
    public final void launchAfterAd() {
        activity.startActivity(intent);
    }
}
