package norbevel.photoeditor.makeup.face.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span lookup tied to an ImageListTask; every image takes one column.
 */
public final class GallerySpanLookup extends GridLayoutManager.SpanSizeLookup {


    public GallerySpanLookup(GalleryActivity.ImageListTask imageListTask) {
        super();
        owner = imageListTask;
    }
    public final GalleryActivity.ImageListTask owner;

    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
