package norbevel.photoeditor.makeup.face.Activity;

import android.graphics.Bitmap;
import android.view.View;

import app.editor2.FilterEditFragment;

/**
 * The host side of the filter panel (FilterEditFragment). The panel's listeners show each filtered
 * picture in activity.previewImage and keep it in bitmapHolder[0], with its rule in
 * filterHolder[0] and its strength in intensityHolder[0]. Done makes the filtered picture the
 * editor's picture; close drops it.
 */
public final class ImageEditingCallback implements FilterEditFragment.FilterEditListener {

    public final ImageEditing activity;
    public final Bitmap[] bitmapHolder;
    public final float[] intensityHolder;
    public final String[] filterHolder;

    public ImageEditingCallback(ImageEditing activity, Bitmap[] bitmapHolder, float[] intensityHolder, String[] filterHolder) {
        this.activity = activity;
        this.bitmapHolder = bitmapHolder;
        this.intensityHolder = intensityHolder;
        this.filterHolder = filterHolder;
    }

    public void onEditFinished(boolean apply) {
        if (apply) {
            // A copy, so that a later filter run on the panel's bitmap leaves the kept picture alone.
            ImageEditing.currentBitmap = bitmapHolder[0].copy(Bitmap.Config.ARGB_8888, true);
            activity.setPreview(ImageEditing.currentBitmap, false);
        }
        activity.previewImage.setVisibility(View.GONE);
        activity.filterPanel.setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction().remove(activity.filterFragment).commit();
    }
}
