/*
 * Shows the files in paths as a grid of square thumbnails loaded with Glide. The cell at
 * selectedPosition gets a check mark and a check row. Each bind attaches a new
 * ModelItemClickListener that holds this adapter and the position just bound. That listener
 * updates selectedPosition and the owning GalleryActivity.
 */
package app.makeup.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;
import norbevel.photoeditor.makeup.face.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Gallery grid of image thumbnails; the selected cell shows a check mark.
 */
public final class ModelAdapter extends RecyclerView.Adapter {
    public final GalleryActivity activity;
    public final LayoutInflater inflater;
    /**
     * Typed as the empty ModelListener but built from a GalleryActivity.ModelClickHandler. The tap
     * listener casts it back to reach its owner, and when it is null, taps do nothing.
     */
    public final ModelListener listener;
    public final ArrayList<File> paths;
    /**
     * -1 means no cell is selected, so no check shows until the first tap.
     */
    public int selectedPosition = -1;

    public interface ModelListener {
    }

    /**
     * The inflater is created once from the activity and reused for every cell.
     */
    public ModelAdapter(GalleryActivity context, ArrayList<File> paths, GalleryActivity.ModelClickHandler listener) {
        this.activity = context;
        this.paths = paths;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Activity host = this.activity;
        // Glide loads from the file's path string. ThumbnailLoadListener receives this holder, so
        // its callbacks refer to this cell.
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(host)
                .load(this.paths.get(position).getPath())
                .listener(new ThumbnailLoadListener((ModelViewHolder) holder));
        request.into(((ModelViewHolder) holder).thumb);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The display width is read on every bind. For example, a 1080 px wide display gives 360
        // px cells, and integer division drops any remainder, so 1081 also gives 360.
        host.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Square cells, three per row
        int width = displaymetrics.widthPixels / 3;
        ((ModelViewHolder) holder).wrapper.getLayoutParams().width = width;
        ((ModelViewHolder) holder).wrapper.getLayoutParams().height = width;
        // Both branches set the visibility, so recycled cells lose a stale check. The listener
        // attached below captures the position bound here.
        if (this.selectedPosition == position) {
            ((ModelViewHolder) holder).checkMark.setVisibility(android.view.View.VISIBLE);
            ((ModelViewHolder) holder).checkRow.setVisibility(android.view.View.VISIBLE);
        } else {
            ((ModelViewHolder) holder).checkMark.setVisibility(android.view.View.GONE);
            ((ModelViewHolder) holder).checkRow.setVisibility(android.view.View.GONE);
        }
        ((ModelViewHolder) holder).thumb.setOnClickListener(new ModelItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModelViewHolder(this.inflater.inflate(R.layout.model_item, parent, false));
    }

    public final class ModelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkMark;
        public final LinearLayout checkRow;
        public final ImageView noImage;
        public final ImageView thumb;
        public final RelativeLayout wrapper;

        /**
         * The child views are looked up once per holder, so each bind only sets content and sizes.
         */
        public ModelViewHolder(View itemView) {
            super(itemView);
            this.wrapper = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            this.thumb = (ImageView) itemView.findViewById(R.id.iv_photo);
            this.noImage = (ImageView) itemView.findViewById(R.id.no_ImageView);
            this.checkMark = (ImageView) itemView.findViewById(R.id.imgCheck);
            this.checkRow = (LinearLayout) itemView.findViewById(R.id.rels);
        }
    }
}
