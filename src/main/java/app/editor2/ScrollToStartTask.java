package app.editor2;

/**
 * Scrolls the filter preview list (filterList) back to its first entry.
 */
public final class ScrollToStartTask implements Runnable {

    public final FilterTypeClickListener owner;

    public ScrollToStartTask(FilterTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.filterFragment.filterList.scrollToPosition(0);
    }
}
