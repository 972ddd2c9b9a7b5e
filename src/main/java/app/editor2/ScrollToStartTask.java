package app.editor2;

/**
 * Scrolls the font list (subAdapterRecycler) back to its first entry.
 */
public final class ScrollToStartTask implements Runnable {

    public final FontOwner owner;

    public ScrollToStartTask(FontOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.textFragment.subAdapterRecycler.scrollToPosition(0);
    }
}
