/*
 * Glide reports each thumbnail load for one gallery holder here, and each callback only toggles
 * that holder's no-image icon, so a cell shows either the picture or the icon.
 */
package app.makeup.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows the holder's no-image icon when a load fails and hides it once the image is ready.
 */
public final class PhotoLoadListener implements RequestListener<Drawable> {
    public final GalleryAdapter.GalleryItemHolder holder;

    public PhotoLoadListener(GalleryAdapter.GalleryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.noImage.setVisibility(View.VISIBLE);
        // Returning false leaves the failure unhandled, so Glide still applies its own error
        // handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.noImage.setVisibility(View.GONE);
        // Returning false lets Glide place the drawable into the target itself.
        return false;
    }
}
