package norbevel.photoeditor.makeup.face.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span lookup tied to an ImageListTask; the override below has an empty body.
 */
public final class GallerySpanLookup extends GridLayoutManager.c_2 {


    public GallerySpanLookup(GalleryActivity.ImageListTask bVar) {
        super();
        owner = bVar;
    }
    public final GalleryActivity.ImageListTask owner;

    @Override
    public final void c() {
    }
}
