/*
 * Ad listener that starts the stored intent from PackShowActivity once the ad is closed. A failed
 * ad goes to AdObject.handle, and loading is ignored.
 */
package app.listeners;

import android.content.Intent;

import admodel.AdObject;

import norbevel.photoeditor.makeup.face.Activity.PackShowActivity;

public final class PackShowStarter extends adlisteners.AdListener2 {

    public final PackShowActivity activity;
    public final Intent intent;

    public PackShowStarter(PackShowActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailed(AdObject error) {
        // A failed ad does not start the intent here.
        error.handle();
    }

    @Override
    public void onAdLoaded() {}
}
