package norbevel.photoeditor.makeup.face.Activity;

import android.content.Intent;

import adlisteners.AdListener2;
import admodel.AdObject;

/**
 * Shows the interstitial once it is ready and opens the share screen after it closes.
 */
public final class OpenShareCallback extends AdListener2 {
    public final TattooActivity activity;
    public final Intent intent;

    public OpenShareCallback(TattooActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdReady(AdObject ad) {
        ad.show();
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
    }
}
