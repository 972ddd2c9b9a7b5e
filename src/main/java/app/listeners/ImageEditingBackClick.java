/*
 * Routes a view tap to the editing activity's onBackPressed, so this button behaves like the
 * system Back key.
 */
package app.listeners;

import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class ImageEditingBackClick implements android.view.View.OnClickListener {

    public final ImageEditing editing;

    public ImageEditingBackClick(ImageEditing imageEditing) {
        editing = imageEditing;
    }

    @Override
    public void onClick(View v) {
        editing.onBackPressed();
    }
}
