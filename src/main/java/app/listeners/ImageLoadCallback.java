/*
 * Reacts to the adjust fragment's load result by putting the editing screen in mode 0 and, after
 * staged delays, re-enabling editing. On success the original bitmap from AppState becomes the
 * preview image, the shared ImageEditing.currentBitmap and the photo view image before the
 * transition runs; on failure the transition runs at once. Editing is thus re-enabled about 1000
 * ms after a success and about 500 ms after a failure.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.editor2.AdjustImageFragment;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class ImageLoadCallback implements AdjustImageFragment.AdjustListener {

    public final ImageEditing editing;

    public ImageLoadCallback(ImageEditing editing) {
        this.editing = editing;
    }

    @Override
    public final void onLoadResult(boolean success) {
        ImageEditing editing = this.editing;
        if (success) {
            editing.previewImage.setVisibility(View.GONE);
            editing.setCurrentMode(0);

            editing.previewImage.setImageBitmap(AppState.originalBitmap);
            ImageEditing.currentBitmap = AppState.originalBitmap;
            editing.photoView.setImageBitmap(AppState.originalBitmap);
            editing.progressView.setVisibility(View.GONE);

            // First step, 500 ms later on the main looper: sets the preview from currentBitmap,
            // starts the transition and schedules the second step.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public final void run() {
                            editing.setPreview(
                                    Bitmap.createBitmap(ImageEditing.currentBitmap), false);
                            editing.startTransition(
                                    editing.transitionTarget,
                                    editing.transitionAnimation);
                            // A Handler made without a looper binds to the current thread's
                            // looper, which here is the main one because this code already runs
                            // there.
                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public final void run() {
                                            editing.setEditingEnabled(true);
                                            editing.resetEditing();
                                        }
                                    }, 500);
                        }
                    }, 500);
        } else {
            editing.previewImage.setVisibility(View.GONE);
            editing.setCurrentMode(0);
            editing.startTransition(editing.transitionTarget, editing.transitionAnimation);
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public final void run() {
                            editing.setEditingEnabled(true);
                            editing.resetEditing();
                        }
                    }, 500);
        }
    }

    @Override
    public final void setPreviewBitmap(Bitmap bitmap) {
        editing.previewImage.setImageBitmap(bitmap);
    }
}
