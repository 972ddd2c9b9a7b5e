package app.makeup.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import norbevel.photoeditor.makeup.face.Model.FiltersType;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

import app.editor2.ScrollToStartTask;
import app.editor2.FilterEditFragment;
import app.editor2.FilterTypeClickListener;

/**
 * Switching filter type rebuilds the preview list of the fragment's filter adapter.
 */
public final class FilterTypeTabClickListener implements View.OnClickListener {
    private final FilterTypeAdapter adapter;
    private final int index;

    public FilterTypeTabClickListener(FilterTypeAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        int i = adapter.selectedPosition;
        int i2 = this.index;
        // Tapping the type that is already selected rebuilds nothing.
        if (i != i2) {
            adapter.selectedPosition = i2;
            FilterTypeAdapter.FilterTypeListener filterTypeListener = adapter.listener;
            ArrayList<FiltersType> arrayList = adapter.items;
            List<String> paramsList = (arrayList.get(i2)).getFilter();
            String title = ((FiltersType) adapter.items.get(i2)).getTitle();
            // The listener must be a FilterTypeClickListener, otherwise the cast throws.
            FilterTypeClickListener filterListener = (FilterTypeClickListener) filterTypeListener;
            ArrayList<Bitmap> arrayList2 = new ArrayList<>();
            final FilterEditFragment fragment = filterListener.filterFragment;
            fragment.currentTypeDefault = title;
            for (int i3 = 0; i3 < paramsList.size(); i3++) {
                Bitmap originBitmap = filterListener.bitmap;

                // Slot 0 is always the unfiltered source bitmap, and the rest apply each parameter
                // string at intensity 1.0. Four strings give the original plus three filtered
                // previews.
                if (i3 == 0) {
                    arrayList2.add(originBitmap);
                } else {

                    // Runs synchronously on the click thread, once per parameter string after the
                    // first.
                    Bitmap processedBitmap = CGENativeLibrary.cgeFilterImage_MultipleEffects(originBitmap, paramsList.get(i3), 1.0f);

                    arrayList2.add(processedBitmap);
                }
            }
            EffectsAdapter c2 = fragment.filterAdapter;
            if (c2 != null) {

                c2.bitmaps = arrayList2;
                fragment.filterAdapter.names = paramsList;
                // Resets to the 500 sentinel so no preview appears selected, and resets intensity
                // to 50.
                c2.selectedPosition = 500;
                c2.intensity = 50;
                c2.notifyDataSetChanged();
                // The scroll is posted 200 ms after the data change, on the current thread's
                // looper.
                new Handler(Looper.myLooper()).postDelayed(new ScrollToStartTask(filterListener), 200);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.listener.getClass();
    }
}
