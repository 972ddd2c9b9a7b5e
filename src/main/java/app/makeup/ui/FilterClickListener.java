/*
 * Applies the filter of a tapped EffectsAdapter row and ignores taps on the row already selected.
 * It marks the row as selected in the fragment's filter adapter. When the fragment has a listener,
 * it renders AppState.originalBitmap through CGENativeLibrary at intensity 0.5 into the preview.
 * It then resets the fragment's seek bar to 50. Row 0 hides both the seek bar and the sub-filter
 * list; other rows show the seek bar and, in most cases, the sub-filter list.
 */
package app.makeup.ui;

import android.graphics.Bitmap;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.ImageEditingCallback;
import app.editor2.SubFilterClickListener;
import app.editor2.FilterEditFragment;
import app.state.AppState;

import org.wysaid.nativePort.CGENativeLibrary;

public final class FilterClickListener implements View.OnClickListener {
    public final int position;
    public final EffectsAdapter adapter;

    public FilterClickListener(EffectsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the selected row again does nothing, so the image is not rendered again.
        if (adapter.selectedPosition != position) {
            int intensity = 50;
            adapter.intensity = 50;
            String filterTitle = "Filter " + position;
            String filterName = adapter.names.get(position);
            // Requires the adapter's listener to be a SubFilterClickListener; the selection is
            // then written to the fragment's filterAdapter.
            FilterEditFragment fragment = ((SubFilterClickListener) adapter.listener).filterFragment;
            EffectsAdapter effectsAdapter = fragment.filterAdapter;
            effectsAdapter.selectedPosition = position;
            effectsAdapter.notifyDataSetChanged();
            FilterEditFragment.FilterEditListener filterCallback = fragment.listener;
            if (filterCallback != null) {
                ImageEditingCallback callback = (ImageEditingCallback) filterCallback;
                AppState.filterName = filterTitle;
                // The holders are one-element arrays shared with the ImageEditingCallback, so
                // writing slot 0 updates the editor's current intensity, filter and bitmap; 0.5F
                // pairs with the seek bar value of 50.
                callback.intensityHolder[0] = 0.5F;
                String[] filters = callback.filterHolder;
                filters[0] = filterName;
                Bitmap source = AppState.originalBitmap;
                Bitmap[] bitmaps = callback.bitmapHolder;
                bitmaps[0] = source;
                Bitmap bitmap = bitmaps[0] = CGENativeLibrary.cgeFilterImage_MultipleEffects(source, filters[0], 0.5F);
                callback.activity.previewImage.setImageBitmap(bitmap);
            }
            fragment.currentFilter = filterTitle;
            EffectsAdapter currentAdapter = fragment.filterAdapter;
            // selectedPosition was just set to position on this adapter, so its stored intensity
            // is used; when it is the same object as adapter, that is the 50 written above.
            if (currentAdapter.selectedPosition == position) {
                intensity = currentAdapter.intensity;
            }
            // The listener is detached while progress is set so the change made in code does not
            // fire it, and it is reattached only for rows other than 0.
            fragment.seekBar.setOnSeekBarChangeListener(null);
            fragment.seekBar.setProgress(intensity);
            fragment.seekBar.setValue(intensity);
            if (position != 0) {
                fragment.seekBar.setOnSeekBarChangeListener(fragment.seekBarListener);
            }
            if (position == 0) {
                fragment.subAdapterLayout.setVisibility(View.GONE);
                fragment.seekBarLayout.setVisibility(View.GONE);
            } else {
                fragment.seekBarLayout.setVisibility(View.VISIBLE);
                // Example: when currentTypeDefault is "Type 1", row 3 hides the sub-filter list;
                // any row whose filter name is "none" also hides it.
                if (!filterName.equalsIgnoreCase("none") && (!fragment.currentTypeDefault.equalsIgnoreCase("Type 1") || position != 3)) {
                    fragment.subAdapterLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.subAdapterLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
