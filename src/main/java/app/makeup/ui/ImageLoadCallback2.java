package app.makeup.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import loader.ImageLoadListener;

/**
 * Shows the holder's no-image icon when a load fails and hides it once the image is ready.
 */
public final class ImageLoadCallback2 implements ImageLoadListener<Drawable> {
    public final GalleryAdapter.GalleryItemHolder holder;

    public ImageLoadCallback2(GalleryAdapter.GalleryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadFailed() {
        holder.noImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceReady(Object obj) {
        holder.noImage.setVisibility(View.GONE);
    }
}
