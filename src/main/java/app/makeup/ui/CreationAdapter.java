/*
 * Shows saved creation files as square thumbnails loaded with Glide, each half the screen width.
 * Each bind attaches a new DeleteClickListener to the delete icon and a ShareClickListener to the
 * image. Both hold this adapter and the row position, which lets them reach the files list, the
 * activity and the ad unit id.
 */
package app.makeup.ui;

import android.app.Activity;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.CreationActivityListener;
import norbevel.photoeditor.makeup.face.R;
import ads2.AdConfig;

import java.io.File;
import java.util.ArrayList;

public final class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list itself. DeleteClickListener removes entries from
     * CreationActivity.creations and then notifies, so the row count only shrinks if this is that
     * same list.
     */
    public final ArrayList<File> files;
    /**
     * Declared as CreationCallback; DeleteClickListener casts it back to CreationActivityListener
     * to reach the activity.
     */
    public final CreationCallback listener;
    public final Activity activity;
    public String interstitialUnitId = "";

    public CreationAdapter(Activity activity, ArrayList files, CreationActivityListener listener) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
        // Copied once at construction, so later changes to AdConfig.interstitialId are not seen here.
        // ShareClickListener uses it to load ads.
        interstitialUnitId = AdConfig.interstitialId;
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreationHolder creationHolder = (CreationHolder) holder;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division gives the side length: a 1080 px wide screen gives 540 x 540 cells, and
        // an odd width of 1081 also gives 540.
        int cellSide = metrics.widthPixels / 2;
        creationHolder.layout.getLayoutParams().width = cellSide;
        creationHolder.layout.getLayoutParams().height = cellSide;
        com.bumptech.glide.Glide.with(activity).load(files.get(position).getPath()).into(creationHolder.image);
        File myFile = new File(files.get(position).getAbsolutePath());
        // Installs a VM policy built with no detections, replacing the process-wide StrictMode VM
        // policy on every bind.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The position is captured at bind time and used later to index files.
        DeleteClickListener deleteClickListener = new DeleteClickListener(this, position);
        creationHolder.thumbnail.setOnClickListener(deleteClickListener);
        creationHolder.image.setOnClickListener(new ShareClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item, parent, false);
        return new CreationHolder(itemView);
    }

    /**
     * Empty marker type; the constructor accepts only a CreationActivityListener, so that class
     * must implement it.
     */
    public interface CreationCallback {
    }

    public final class CreationHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final RelativeLayout layout;
        public final ImageView image;

        public CreationHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.Iv_deledt_img_list);
            layout = itemView.findViewById(R.id.relativeLayout);
            image = itemView.findViewById(R.id.image);
        }
    }
}
