/*
 * Opens a gallery folder when its row is tapped. It looks up the album at the row's position in
 * GalleryActivity, records its bucket id, clears the previous image paths, swaps the album list
 * for the image grid, shows the album name as a marquee title and starts ImageListTask to load
 * that folder's images.
 */
package app.makeup.ui;

import android.text.TextUtils;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;
import norbevel.photoeditor.makeup.face.Activity.GalleryCallback;
import norbevel.photoeditor.makeup.face.Model.BeacketBean;

public final class FolderItemClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    public final FolderAdapter.FolderViewHolder holder;

    public FolderItemClickListener(FolderAdapter adapter, FolderAdapter.FolderViewHolder holder) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        FolderAdapter.FolderClickListener folderClickListener = this.adapter.listener;
        if (folderClickListener != null) {
            // The position indexes the activity's albumItems, so that list must be in the same
            // order as the adapter's folders.
            int position = this.holder.getAdapterPosition();
            // Reaches the activity through the callback's activity field, so any other
            // FolderClickListener implementation fails this cast.
            GalleryCallback galleryCallback = (GalleryCallback) folderClickListener;
            GalleryActivity galleryActivity = galleryCallback.activity;
            BeacketBean bean = (BeacketBean) galleryActivity.albumItems.get(position);
            galleryActivity.bucketId = bean.id;
            // Clearing before the task starts keeps the previous folder's images out of the new
            // grid.
            galleryActivity.imagePaths.clear();
            galleryActivity.albumList.setVisibility(View.GONE);
            galleryActivity.modelLayout.setVisibility(View.GONE);
            galleryActivity.imageGrid.setVisibility(View.VISIBLE);
            galleryActivity.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            galleryActivity.titleText.setSingleLine(true);
            galleryActivity.titleText.setMarqueeRepeatLimit(-1);
            galleryActivity.titleText.setSelected(true);
            galleryActivity.titleText.setText("" + bean.name);
            galleryActivity.new ImageListTask().execute(new Void[0]);
            galleryActivity.saveButton.setVisibility(View.GONE);
        }
    }
}
