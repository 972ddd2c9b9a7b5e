/*
 * Connects the filter thumbnail list's listener slot back to the filter panel that creates it.
 */
package app.editor2;

import app.makeup.ui.EffectsAdapter;

public final class SubFilterClickListener implements EffectsAdapter.EffectsListener {
    public final FilterEditFragment filterFragment;

    public SubFilterClickListener(FilterEditFragment filterFragment) {
        this.filterFragment = filterFragment;
    }
}
