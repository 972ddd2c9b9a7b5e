package app.listeners;

import android.view.View;

import ads2.AdConfig;
import adlisteners.AdListener2;
import adloader.AdLoader2;
import admodel.AdObject;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;

/**
 * Every path ends in startCrop with cropUri and selectedPath. The ad path only defers it to
 * onAdClosed.
 */
public final class GalleryClickListener implements View.OnClickListener {

    /**
     * Trường GalleryActivity activity — màn hình thư viện ảnh.
     */
    public final GalleryActivity activity;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình thư viện ảnh
     */
    public GalleryClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Hiện quảng cáo khi có thể, sau đó mở bước cắt ảnh.
     *
     * @param view view được nhấn
     */
    @Override
    public final void onClick(View view) {
        GalleryActivity host = activity;
        if (AppState.isPremium) {
            host.startCrop(host.cropUri, host.selectedPath);
        } else if (AppState.isOnline(host)) {
            // An empty interstitialId turns ads off for this click.
            if (!AdConfig.interstitialId.equals("")) {
                if (AdConfig.interstitialAd.isReady()) {
                    AdLoader2.getInstance().showAd(host, AdConfig.interstitialAd, new AdListener2() {
                        @Override
                        public final void onAdLoaded(AdObject adObject) {
                            adObject.show();
                        }

                        // A failed show does nothing here; onAdClosed follows it and starts the
                        // crop.
                        @Override
                        public final void onAdFailed() {
                        }

                        @Override
                        public final void onAdClosed() {
                            GalleryActivity gallery = activity;
                            gallery.startCrop(gallery.cropUri, gallery.selectedPath);
                        }
                    });
                } else {
                    // A load is requested at most once while the static flag stays set. The crop
                    // starts at once without waiting for the ad.
                    if (!AdConfig.interstitialRequested) {
                        AdConfig.interstitialAd = AdLoader2.getInstance().loadAd(host, host.adPlacement);
                        AdConfig.interstitialRequested = true;
                    }
                    host.startCrop(host.cropUri, host.selectedPath);
                }
            } else {
                host.startCrop(host.cropUri, host.selectedPath);
            }
        } else {
            host.startCrop(host.cropUri, host.selectedPath);
        }
    }
}
