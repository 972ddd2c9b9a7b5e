package app.editor2;

import android.view.View;

/**
 * Lowers the makeup slider by one step, never below 0; the slider's listener applies it.
 */
public final class MinusClickListener implements View.OnClickListener {
    public final MakeupDialogFragment fragment;

    public MinusClickListener(MakeupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.intensitySeekBar.getProgress() > 0) {
            fragment.intensitySeekBar.setProgress(fragment.intensitySeekBar.getProgress() - 1);
        }
    }
}
