/*
 * Click handler that starts a save on an ImageEditing screen, locking its sticker view first and
 * debouncing taps through the editor's shared lastClickTime field.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.os.SystemClock;
import android.view.View;

public final class ImageEditingClickListener implements View.OnClickListener {
    public final ImageEditing editing;

    public ImageEditingClickListener(ImageEditing imageEditing) {
        editing = imageEditing;
    }

    @Override
    public void onClick(View view) {
        // ignore taps that come within two seconds of the previous save
        if (SystemClock.elapsedRealtime() - editing.lastClickTime >= 2000) {
            // The time is recorded before the save starts, so the two-second window counts from
            // this accepted tap.
            editing.lastClickTime = SystemClock.elapsedRealtime();
            editing.stickerView.setLocked(true);
            // SaveTask is an inner class of ImageEditing, so it is created through the editing
            // instance.
            editing.new SaveTask().execute(new String[0]);
        }
    }
}
