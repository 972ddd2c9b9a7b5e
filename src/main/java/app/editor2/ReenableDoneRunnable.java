/*
 * Makes the done button clickable again when PanelDoneClickListener's 500 ms delay expires.
 */
package app.editor2;

public final class ReenableDoneRunnable implements Runnable {
    public final PanelDoneClickListener listener;

    public ReenableDoneRunnable(PanelDoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.doneButton.setClickable(true);
    }
}
