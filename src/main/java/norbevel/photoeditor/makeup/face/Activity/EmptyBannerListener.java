/*
 * Banner ad listener whose result callback does nothing, so banner results are ignored.
 */
package norbevel.photoeditor.makeup.face.Activity;

import adlisteners.AdListener2;

public final class EmptyBannerListener extends AdListener2 {
    @Override // adlisteners.AdListener2
    public final void onBannerResult() {
    }
}
