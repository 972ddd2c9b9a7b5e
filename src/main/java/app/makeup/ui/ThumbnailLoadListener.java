package app.makeup.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows a sample-model cell's no-image icon when its picture fails to load and hides it once the
 * picture is ready.
 */
public final class ThumbnailLoadListener implements RequestListener<Drawable> {
    public final ModelAdapter.ModelViewHolder holder;

    public ThumbnailLoadListener(ModelAdapter.ModelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.noImage.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.noImage.setVisibility(View.GONE);
        return false;
    }
}
