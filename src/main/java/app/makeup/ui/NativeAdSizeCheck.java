/*
 * A Runnable that LanguageAdapter posts to a native ad's media view one second after binding. When
 * the activity exists and ads are enabled, it converts 120 dp to pixels for the current display
 * and reads the media view's width and height.
 */
package app.makeup.ui;

import android.util.TypedValue;

import com.google.android.gms.ads.nativead.NativeAdView;

import ads2.AdConfig;

public final class NativeAdSizeCheck implements Runnable {
    public final LanguageAdapter adapter;
    public final NativeAdView adView;

    public NativeAdSizeCheck(LanguageAdapter languageAdapter, NativeAdView nativeAdView) {
        this.adapter = languageAdapter;
        this.adView = nativeAdView;
    }

    @Override
    public void run() {
        LanguageAdapter languageAdapter = this.adapter;
        // Skipped when the activity is null or AdConfig.adsEnabled is false.
        if (languageAdapter.activity != null && AdConfig.adsEnabled) {
            // applyDimension scales by display density: at density 3.0, 120 dp becomes 360 pixels.
            float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0f, languageAdapter.activity.getResources().getDisplayMetrics());
            // The measured sizes are read but not used.
            this.adView.getMediaView().getWidth();
            this.adView.getMediaView().getHeight();
            if (!(this.adView.getMediaView().getWidth() < minSize)) {
                this.adView.getMediaView().getHeight();
            }
        }
    }
}
