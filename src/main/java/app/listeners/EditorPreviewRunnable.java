package app.listeners;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

/**
 * Shows the current bitmap in the preview image and sizes the view to it.
 */
public final class EditorPreviewRunnable implements Runnable {

    public final ImageEditing editor;

    public EditorPreviewRunnable(ImageEditing imageEditing){
        this.editor = imageEditing;
    }

    @Override
    public void run() {
        // Posting to the view runs the update on the main thread, so run may be called from any
        // thread.
        editor.previewImage.post(new Runnable() {
            @Override
            public void run() {
                editor.previewImage.setImageBitmap(ImageEditing.currentBitmap);
                // The view takes the bitmap's intrinsic size.
                int width = editor.previewImage.getDrawable().getIntrinsicWidth();
                int height = editor.previewImage.getDrawable().getIntrinsicHeight();
                editor.previewImage.getLayoutParams().width = width;
                editor.previewImage.getLayoutParams().height = height;
                editor.previewImage.requestLayout();
                editor.refreshPanel(0);
            }
        });
    }
}
