/*
 * Shows gallery items as square thumbnails loaded with Glide and marks one chosen item with a
 * check overlay. Each item in the raw object list is handed straight to Glide's load.
 * selectedPosition starts at -1, so nothing is checked, and it decides which row shows the check
 * views. Each photo gets a PhotoClickListener that holds this adapter and the row's position. That
 * listener updates selectedPosition and calls notifyDataSetChanged, which rebinds every row so the
 * check moves to the new choice.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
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
import norbevel.photoeditor.makeup.face.Activity.GalleryItemCallback;
import norbevel.photoeditor.makeup.face.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public final class GalleryAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list itself, not a copy, so changes made to it elsewhere must be
     * followed by a notify call before the view reflects them.
     */
    public final ArrayList<Object> items;
    public final GalleryActivity activity;
    /**
     * Stored as GalleryItemListener; PhotoClickListener casts it back to GalleryItemCallback to
     * reach the activity.
     */
    public final GalleryItemListener listener;
    public int selectedPosition = -1;

    public GalleryAdapter(GalleryActivity activity, ArrayList arrayList, GalleryItemCallback galleryItemCallback) {
        this.items = arrayList;
        this.activity = activity;
        this.listener = galleryItemCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        GalleryItemHolder galleryItemHolder = (GalleryItemHolder) viewHolder;
        Object item = items.get(i);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        GalleryActivity activity = this.activity;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each cell is one third of the screen width, so three cells fit across: on a
        // 1080-pixel-wide display each cell is 360 by 360.
        int i2 = displayMetrics.widthPixels / 3;

        galleryItemHolder.container.getLayoutParams().width = i2;
        galleryItemHolder.container.getLayoutParams().height = i2;

        RequestManager requestManager = Glide.with(activity);

        // Loads the item into the photo view. The PhotoLoadListener passed here toggles the
        // no-image icon on failure or success.
        requestManager.load(item).listener(new PhotoLoadListener(galleryItemHolder)).into(galleryItemHolder.photo);


        // Both check views are set on every bind, so a recycled holder never shows a stale check.
        if (selectedPosition == i) {
            galleryItemHolder.checkIcon.setVisibility(View.VISIBLE);
            galleryItemHolder.checkContainer.setVisibility(View.VISIBLE);
        } else {
            galleryItemHolder.checkIcon.setVisibility(View.GONE);
            galleryItemHolder.checkContainer.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and captures the position i as bound.
        galleryItemHolder.photo.setOnClickListener(new PhotoClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GalleryItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item_list, viewGroup, false));
    }

    public interface GalleryItemListener {
    }


    public final class GalleryItemHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final ImageView photo;

        public final ImageView noImage;

        public final ImageView checkIcon;
        public final LinearLayout checkContainer;


        public GalleryItemHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            photo = (ImageView) view.findViewById(R.id.iv_photo);
            noImage = (ImageView) view.findViewById(R.id.no_ImageView);

            checkIcon = (ImageView) view.findViewById(R.id.imgCheck);
            checkContainer = (LinearLayout) view.findViewById(R.id.rels);

        }
    }
}
