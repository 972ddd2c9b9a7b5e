/*
 * Makes the held view clickable again each time it runs, so it can be posted to re-enable a view
 * later.
 */
package app.makeup.ui;

import android.view.View;

public final class ClickRestoreRunnable implements Runnable {
    public final View view;

    public ClickRestoreRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
