package app.makeup.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import image.ImageLoadListener;

/**
 * Shows the holder's no-image placeholder when the cover fails to load, and hides it once a cover
 * arrives.
 */
public final class ImageLoadCallback implements ImageLoadListener<Drawable> {

    public final FolderAdapter.FolderViewHolder holder;

    @Override
    public final void onLoadFailed() {
        holder.noImage.setVisibility(View.VISIBLE);
    }

    public ImageLoadCallback(FolderAdapter.FolderViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        holder.noImage.setVisibility(View.GONE);
    }
}
