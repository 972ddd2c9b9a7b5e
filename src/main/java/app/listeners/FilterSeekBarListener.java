/*
 * Drives a live filter preview from a SeekBar. Each progress change turns the bar position into a
 * level from 0 to 1 and stores it in levels[0]. It then runs effectNames[0] through
 * CGENativeLibrary at that level and shows the filtered bitmap in the activity's preview image.
 * Both arrays are held by reference, so whoever passed them in sees the latest level in levels[0].
 */
package app.listeners;

import android.widget.SeekBar;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

import org.wysaid.nativePort.CGENativeLibrary;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ImageEditing editing;
    public final String[]     effectNames;
    public final float[] levels;

    public FilterSeekBarListener(ImageEditing activity,
                                 float[] levels,
                                 String[] effectNames) {
        editing = activity;
        this.levels = levels;
        this.effectNames = effectNames;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Float division maps the bar onto 0 to 1; for example, progress 30 of max 100 gives 0.3.
        final float level = (float) seekBar.getProgress() / seekBar.getMax();

        final ImageEditing localImageEditing = editing;
        final int levelSeekBarProgress = progress;

        // Mirrors the raw progress onto the activity's own level control, so the two stay in step.
        localImageEditing.seekBar.setValue(levelSeekBarProgress);
        levels[0] = level;

        // The filter always starts from AppState.currentBitmap, the picture the tool opened on,
        // stored first and then replaced by the result, so levels do not stack.
        localImageEditing.whitenBitmaps[0] = CGENativeLibrary.cgeFilterImage_MultipleEffects(
                localImageEditing.whitenBitmaps[0] = app.state.AppState.currentBitmap, effectNames[0], level);

        localImageEditing.previewImage.setImageBitmap(localImageEditing.whitenBitmaps[0]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
