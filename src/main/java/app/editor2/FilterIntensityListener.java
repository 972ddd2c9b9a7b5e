/*
 * Applies the filter panel's intensity bar: each move updates the thumbnail adapter's intensity
 * and, when the panel has a listener, renders AppState.originalBitmap again through the callback's
 * current filter at progress over max and shows the result in the activity's preview image. The
 * ratio and the result are written into the callback's shared holders.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import norbevel.photoeditor.makeup.face.Activity.ImageEditingCallback;

import app.makeup.ui.EffectsAdapter;
import app.state.AppState;

import org.wysaid.nativePort.CGENativeLibrary;

public final class FilterIntensityListener implements SeekBar.OnSeekBarChangeListener {
    public final FilterEditFragment fragment;

    public FilterIntensityListener(FilterEditFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.fragment.seekBar.setValue(progress);
        EffectsAdapter adapter = this.fragment.filterAdapter;
        // Raw progress, 0 to 100, not the ratio; notifyDataSetChanged redraws every row.
        adapter.intensity = progress;
        adapter.notifyDataSetChanged();
        if (this.fragment.listener != null) {
            FilterEditFragment.FilterEditListener listener = this.fragment.listener;
            String currentFilter = this.fragment.currentFilter;
            // Float division keeps the fraction: progress 30 of 100 gives 0.3, not 0.
            float ratio = ((float) bar.getProgress() / (float) bar.getMax());
            ImageEditingCallback callback = (ImageEditingCallback) listener;
            callback.intensityHolder[0] = ratio;
            // Re-apply the current filter to the original image with the new intensity
            Bitmap original = AppState.originalBitmap;
            // bitmapHolder[0] is what FilterOriginalTouchListener shows again on release, so it must
            // hold the latest filtered result.
            Bitmap[] bitmaps = callback.bitmapHolder;
            bitmaps[0] = original;
            // Always filters the untouched original, so repeated moves do not stack the filter on
            // earlier results.
            Bitmap filtered = bitmaps[0] = CGENativeLibrary.cgeFilterImage_MultipleEffects(original, callback.filterHolder[0], ratio);
            callback.activity.previewImage.setImageBitmap(filtered);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
