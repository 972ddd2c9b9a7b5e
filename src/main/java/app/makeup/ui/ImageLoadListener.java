package app.makeup.ui;

import android.graphics.drawable.Drawable;

import imageload.ResourceListener;

/**
 * Hides the holder's progress bar (8 is View.GONE) once the image is ready. Clearing the load
 * leaves the bar as it is.
 */
public final class ImageLoadListener implements ResourceListener<Drawable> {
    public final PackAdapter.PackViewHolder viewHolder;

    public ImageLoadListener(PackAdapter.PackViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        viewHolder.progressBar.setVisibility(8);
    }

    @Override
    public final void onLoadCleared() {
    }
}
