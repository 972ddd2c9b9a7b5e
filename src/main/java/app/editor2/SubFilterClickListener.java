package app.editor2;

import app.makeup.ui.EffectsAdapter;

/**
 * Listener for individual filter thumbnails; it holds the owning fragment.
 */
public final class SubFilterClickListener implements EffectsAdapter.EffectsListener {
    public final TextEditFragment2 textFragment;

    public SubFilterClickListener(TextEditFragment2 textFragment2) {
        this.textFragment = textFragment2;
    }
}
