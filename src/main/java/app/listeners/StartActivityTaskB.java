/*
 * Ad listener that shows a ready ad at once and launches its held intent from MainActivity only in
 * onComplete; nothing happens when the ad is shown.
 */
package app.listeners;

import android.content.Intent;

import adlisteners.AdListener2;
import admodel.AdObject;
import norbevel.photoeditor.makeup.face.Activity.MainActivity;

public final class StartActivityTaskB extends AdListener2 {
    public final MainActivity activity;
    public final Intent intent;

    public StartActivityTaskB(MainActivity mainActivity, Intent intent) {
        this.activity = mainActivity;
        this.intent = intent;
    }

    @Override
    public final void onReady(AdObject ad) {
        ad.show();
    }

    @Override
    public final void onComplete() {
        activity.startActivity(intent);
    }

    @Override
    public final void onShown() {
    }

}
