/*
 * Steps the lip slider's progress up by one on each click and caps it at the bar's maximum.
 */
package app.makeup.effect;

import android.view.View;

import com.mohammedalaa.seekbar.RangeSeekBarView;

public final class LipIntensityUpListener implements View.OnClickListener {
    public final RangeSeekBarView seekBar;

    public LipIntensityUpListener(RangeSeekBarView seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View view) {
        // LipEditor sets the maximum to 140, so starting from 70 it takes 70 clicks to reach the
        // cap.
        if (seekBar.getProgress() < seekBar.getMax()) {
            seekBar.setProgress(seekBar.getProgress() + 1);
        }
    }
}
