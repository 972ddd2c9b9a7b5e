/*
 * Clears the fragment's ignoreChanges flag when run, so the contrast and brightness listeners
 * render again on the next bar change.
 */
package app.editor2;

public final class ResetFlagRunnable implements Runnable {



    public final AdjustImageFragment host;

    public ResetFlagRunnable(AdjustImageFragment owner) {
        host = owner;
    }

    @Override
    public void run() {
        host.ignoreChanges = false;
    }
}
