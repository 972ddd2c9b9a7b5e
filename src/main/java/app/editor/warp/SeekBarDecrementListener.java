/*
 * Click handler that lowers a RangeSeekBarView's progress by one per tap and stops at zero.
 */
package app.editor.warp;

import android.view.View;

import com.mohammedalaa.seekbar.RangeSeekBarView;

public final class SeekBarDecrementListener implements View.OnClickListener {

    public SeekBarDecrementListener(RangeSeekBarView seekBar) {
        this.seekBar = seekBar;
    }

    public final RangeSeekBarView seekBar;

    @Override
    public void onClick(View v) {
        if (seekBar.getProgress() > 0) {
            seekBar.setProgress(seekBar.getProgress() - 1);
        }
    }
}
