/*
 * Runnable for one RelativeLayout: when run, it applies CENTER gravity and then calls
 * requestLayout on that layout.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.view.Gravity;
import android.widget.RelativeLayout;

public final class CenterLayoutRunnable5 implements Runnable {
    public final RelativeLayout layout;

    public CenterLayoutRunnable5(RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override
    public void run() {
        this.layout.setGravity(Gravity.CENTER);
        this.layout.requestLayout();
    }
}
