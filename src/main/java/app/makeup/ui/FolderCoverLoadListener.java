/*
 * Glide listener for one folder cover load: it switches the holder's no-image view on the load's
 * outcome and leaves the rest of the result handling to Glide.
 */
package app.makeup.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows the holder's no-image placeholder when the cover fails to load, and hides it once a cover
 * arrives.
 */
public final class FolderCoverLoadListener implements RequestListener<Drawable> {

    public final FolderAdapter.FolderViewHolder holder;

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.noImage.setVisibility(View.VISIBLE);
        // Returning false lets Glide go on with its normal failure handling, such as showing any
        // error drawable on the target.
        return false;
    }

    public FolderCoverLoadListener(FolderAdapter.FolderViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.noImage.setVisibility(View.GONE);
        // False here too, so Glide still places the loaded drawable into the target.
        return false;
    }
}
