/*
 * Banner ad listener that takes no action when an ad loads.
 */
package norbevel.photoeditor.makeup.face.Activity;

import adlisteners.AdListener2;

public final class GalleryBannerCallback extends AdListener2 {
    @Override
    public final void onAdLoaded() {
    }
}
