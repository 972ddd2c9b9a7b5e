/*
 * Connects the category list's listener slot to the filter panel and the 100-pixel-wide thumbnail
 * built in onCreateView.
 */
package app.editor2;

import android.graphics.Bitmap;

import app.makeup.ui.FilterTypeAdapter;

public final class FilterTypeClickListener implements FilterTypeAdapter.FilterTypeListener {
    public final FilterEditFragment filterFragment;

    public final Bitmap bitmap;

    public FilterTypeClickListener(FilterEditFragment filterFragment, Bitmap bitmap) {
        this.filterFragment = filterFragment;
        this.bitmap = bitmap;
    }
}
