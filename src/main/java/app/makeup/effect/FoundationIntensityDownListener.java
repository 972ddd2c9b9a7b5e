/*
 * Steps a range seek bar's progress down by one on each click and stops at zero.
 */
package app.makeup.effect;

import android.view.View;

import com.mohammedalaa.seekbar.RangeSeekBarView;

public final class FoundationIntensityDownListener implements View.OnClickListener {
    public final RangeSeekBarView seekBar;

    public FoundationIntensityDownListener(RangeSeekBarView seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View view) {
        // This check keeps progress from going below 0 however many times the button is clicked.
        if (seekBar.getProgress() > 0) {
            seekBar.setProgress(seekBar.getProgress() - 1);
        }
    }
}
