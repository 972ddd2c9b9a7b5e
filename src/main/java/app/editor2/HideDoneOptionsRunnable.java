/*
 * Hides both option rows when PanelDoneClickListener's 300 ms delay ends, after the items row has
 * already collapsed.
 */
package app.editor2;

import android.view.View;

public final class HideDoneOptionsRunnable implements Runnable {
    public final PanelDoneClickListener listener;

    public HideDoneOptionsRunnable(PanelDoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PanelDoneClickListener l = this.listener;
        l.fragment.contourLayout.setVisibility(View.GONE);
        l.fragment.lipLayout.setVisibility(View.GONE);
    }
}
