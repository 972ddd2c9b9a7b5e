/*
 * Hides both option rows when CloseClickListener's 300 ms delay ends, after the items row has
 * already collapsed.
 */
package app.editor2;

import android.view.View;

public final class HideOptionsRunnable implements Runnable {
    public final CloseClickListener listener;

    public HideOptionsRunnable(CloseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        CloseClickListener l = this.listener;
        l.fragment.contourLayout.setVisibility(View.GONE);
        l.fragment.lipLayout.setVisibility(View.GONE);
    }
}
