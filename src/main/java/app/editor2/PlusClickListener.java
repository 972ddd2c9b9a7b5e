package app.editor2;

import android.view.View;

/**
 * Raises the makeup slider by one step, never past its max; the slider's listener applies it.
 */
public final class PlusClickListener implements View.OnClickListener {
    public final MakeupDialogFragment fragment;

    public PlusClickListener(MakeupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.intensitySeekBar.getProgress() < fragment.intensitySeekBar.getMax()) {
            fragment.intensitySeekBar.setProgress(fragment.intensitySeekBar.getProgress() + 1);
        }
    }
}
