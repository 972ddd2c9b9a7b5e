/*
 * On each native ad load, stores the ad in the activity's list and swaps it into the Integer
 * placeholders of the language list, then refreshes the adapter.
 */
package app.listeners;

import norbevel.photoeditor.makeup.face.Activity.LanguageActivity;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final LanguageActivity activity;

    public NativeAdLoadedListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        LanguageActivity activity = this.activity;
        activity.ads.add(nativeAd);
        // Puts the first loaded ad into the Integer placeholders at positions 5, 11, 17, ...
        int counter = 7;
        for (int i = 5; i < activity.languageList.size(); i++) {
            if (counter == 7) {
                // Only Integer entries are replaced, and always with ads.get(0), so later loads
                // find those slots filled and the first ad fills each placeholder; removing then
                // adding at i keeps the list size.
                if (activity.languageList.get(i) instanceof Integer) {
                    activity.languageList.remove(i);
                    activity.languageList.add(i, activity.ads.get(0));
                }
                counter = 1;
            }
            counter++;
        }
        activity.languageAdapter.notifyDataSetChanged();
    }
}
