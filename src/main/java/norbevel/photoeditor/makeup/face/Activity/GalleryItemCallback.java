/*
 * Gallery item listener that keeps a reference to the ImageListTask that created it; this class
 * declares no methods of its own.
 */
package norbevel.photoeditor.makeup.face.Activity;

import app.makeup.ui.GalleryAdapter;

public final class GalleryItemCallback implements GalleryAdapter.GalleryItemListener {
    public final GalleryActivity.ImageListTask owner;

    public GalleryItemCallback(GalleryActivity.ImageListTask imageListTask) {
        owner = imageListTask;
    }
}
