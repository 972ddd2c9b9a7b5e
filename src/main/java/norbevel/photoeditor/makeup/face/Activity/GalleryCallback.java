/*
 * Folder click listener that keeps a reference to its GalleryActivity; this class declares no
 * methods of its own.
 */
package norbevel.photoeditor.makeup.face.Activity;

import app.makeup.ui.FolderAdapter;

public final class GalleryCallback implements FolderAdapter.FolderClickListener {
    public final GalleryActivity activity;

    public GalleryCallback(GalleryActivity hostActivity) {
        activity = hostActivity;
    }
}
