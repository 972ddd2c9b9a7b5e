package app.editor2;

/**
 * Scrolls the filter preview list (filterList) back to its first entry.
 */
public final class ScrollToStartTask implements Runnable {

    public final TextFilterClickListener owner;

    public ScrollToStartTask(TextFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.textFragment.filterList.scrollToPosition(0);
    }
}
