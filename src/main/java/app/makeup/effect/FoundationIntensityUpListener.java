/*
 * Steps a range seek bar's progress up by one on each click and caps it at the bar's maximum.
 */
package app.makeup.effect;

import android.view.View;

import com.mohammedalaa.seekbar.RangeSeekBarView;

public final class FoundationIntensityUpListener implements View.OnClickListener {
    public final RangeSeekBarView seekBar;

    public FoundationIntensityUpListener(RangeSeekBarView seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View view) {
        // getMax is read on every click, so a later setMax call moves the cap.
        if (seekBar.getProgress() < seekBar.getMax()) {
            seekBar.setProgress(seekBar.getProgress() + 1);
        }
    }
}
