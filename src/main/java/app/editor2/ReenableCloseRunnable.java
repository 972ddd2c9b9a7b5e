/*
 * Makes the close button clickable again when CloseClickListener's 500 ms delay expires.
 */
package app.editor2;

public final class ReenableCloseRunnable implements Runnable {
    public final CloseClickListener listener;

    public ReenableCloseRunnable(CloseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.closeButton.setClickable(true);
    }
}
