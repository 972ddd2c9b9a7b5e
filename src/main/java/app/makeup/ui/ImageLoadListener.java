/*
 * Glide request listener tied to one SubStoreViewHolder, which hides that holder's loading
 * indicator once an image arrives.
 */
package app.makeup.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the holder's progress bar once the image is ready. Clearing the load
 * leaves the bar as it is.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final SubStoreAdapter.SubStoreViewHolder viewHolder;

    public ImageLoadListener(SubStoreAdapter.SubStoreViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        viewHolder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on to set the resource on the target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure the progress bar stays visible; returning false leaves the failure handling
        // to Glide.
        return false;
    }
}
