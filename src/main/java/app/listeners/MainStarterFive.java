/*
 * Ad listener that opens the stored intent from MainActivity only once the ad is closed. A failed
 * ad is passed to AdObject.handle, and a load needs no action.
 */
package app.listeners;

import android.content.Intent;

import adlisteners.AdListener2;

import admodel.AdObject;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;

public final class MainStarterFive extends AdListener2 {

    public final MainActivity activity;
    public final Intent intent;

    public MainStarterFive(MainActivity start, Intent intent) {
        this.activity = start;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailed(AdObject error) {
        // A failure does not start the intent here.
        error.handle();
    }

    @Override
    public void onAdLoaded() {}
}
