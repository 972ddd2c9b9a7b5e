package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;

/**
 * Holds the gallery activity. Every album takes one column.
 */
public final class GallerySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * Trường GalleryActivity activity — màn hình thư viện ảnh.
     */
    public final GalleryActivity activity;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình thư viện ảnh
     */
    public GallerySpanSizeLookup(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
