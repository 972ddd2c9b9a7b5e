/*
 * Shows gallery folders in a RecyclerView: each row loads the folder cover through Glide and shows
 * the folder name, scrolling as a marquee, and its image count. FolderCoverLoadListener toggles
 * the row's no-image placeholder from the load result, and FolderItemClickListener opens the
 * tapped folder in GalleryActivity. The list is kept by reference, so changes the activity makes
 * to it show up after a notify call.
 */
package app.makeup.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;
import norbevel.photoeditor.makeup.face.Activity.GalleryCallback;
import norbevel.photoeditor.makeup.face.Model.BeacketBean;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;

public final class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    public final GalleryActivity activity;
    public final ArrayList<Object> folders;
    /**
     * Declared as FolderClickListener but set from a GalleryCallback, which compiles only because
     * GalleryCallback implements that interface.
     */
    public final FolderClickListener listener;

    public interface FolderClickListener {
    }

    public FolderAdapter(GalleryActivity galleryActivity, ArrayList arrayList, GalleryCallback galleryCallback) {
        this.activity = galleryActivity;
        this.folders = arrayList;
        this.listener = galleryCallback;
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {

        public final ImageView cover;
        public final TextView name;
        public final TextView count;
        public final ImageView noImage;

        public FolderViewHolder(View view) {
            super(view);
            RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayout);
            cover = view.findViewById(R.id.iv_dir_cover);
            name = view.findViewById(R.id.tv_dir_name);
            count = view.findViewById(R.id.tv_dir_count);
            noImage = view.findViewById(R.id.no_ImageView);
        }
    }

    @Override
    public final int getItemCount() {
        return folders.size();
    }

    @Override
    public final void onBindViewHolder(FolderViewHolder viewHolder, int i) {
        FolderViewHolder folderViewHolder = viewHolder;
        // Every element must be a BeacketBean, or the cast fails during binding.
        BeacketBean bean = (BeacketBean) folders.get(i);
        // The cover load reports to FolderCoverLoadListener, which shows or hides this holder's no-image
        // placeholder.
        com.bumptech.glide.Glide.with(activity).load(bean.cover).listener(new FolderCoverLoadListener(folderViewHolder)).into(folderViewHolder.cover);
        // A marquee scrolls only on a single-line, selected TextView; a repeat limit of -1 repeats
        // forever.
        folderViewHolder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        folderViewHolder.name.setSingleLine(true);
        folderViewHolder.name.setMarqueeRepeatLimit(-1);
        folderViewHolder.name.setSelected(true);
        TextView textView = folderViewHolder.name;
        // Concatenating with "" turns a null name into the text "null" instead of failing.
        textView.setText("" + bean.name);
        TextView textView2 = folderViewHolder.count;
        String str = "" + bean.count;
        textView2.setText(str);
        folderViewHolder.itemView.setOnClickListener(new FolderItemClickListener(this, folderViewHolder));
    }

    @Override
    public final FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_item_list, viewGroup, false));
    }
}
