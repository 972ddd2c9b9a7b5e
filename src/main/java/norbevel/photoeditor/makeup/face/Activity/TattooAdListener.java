/*
 * Banner load listener for the tattoo screen; its banner result callback is empty, so a result
 * changes nothing.
 */
package norbevel.photoeditor.makeup.face.Activity;

import adlisteners.AdListener2;

public final class TattooAdListener extends AdListener2 {


    @Override
    public void onBannerResult() {

    }
}
