/*
 * Runnable that MakeupApplier.finishAndReset posts with a 500 ms delay; it re-enables editing on
 * the owner's screen, then resets editing.
 */
package app.listeners;

public final class DelayedFinishTask implements Runnable {

    public final MakeupApplier owner;

    public DelayedFinishTask(MakeupApplier owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MakeupApplier applier = owner;
        applier.editing.setEditingEnabled(true);
        applier.editing.resetEditing();
    }
}
