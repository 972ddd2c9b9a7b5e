package app.makeup.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;

import app.bodyheight.BodyHeightEditor;
import app.bodyheight.BodyWarpEditor;
import app.bodyheight.BrushEditor;
import app.bodyheight.HipsWarpTool;
import app.bodyheight.WaistWarpTool;
import app.editor2.BodyEditFragment;
import app.state.AppState;

/**
 * Body tool menu. Tapping an item switches the edit tool of the owning BodyEditFragment.
 */
public final class FaceItemListAdapter extends RecyclerView.Adapter {


    public final ArrayList<FaceData> items = new ArrayList<>();

    public final Context context;


    public interface OnFaceItemClickListener {
    }

    /**
     * Must be a BodyEditFragment.FaceItemListener, because the click handler casts it. Any other
     * type throws ClassCastException on the first tap.
     */
    public FaceItemListAdapter.OnFaceItemClickListener listener;

    public FaceItemListAdapter(androidx.fragment.app.p context) {

        this.context = context;
    }


    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder aVar, int i) {
        FaceItemListViewHolder viewHolder = (FaceItemListViewHolder) aVar;

        viewHolder.nameText.setText("" + ((FaceData) this.items.get(i)).getItem_name());
        ImageView imageView = viewHolder.icon;
        Resources resources = this.context.getResources();

        imageView.setImageDrawable(resources.getDrawable(((FaceData) this.items.get(i)).getIcon()));



        // Waist and hips are the premium items here, and their star shows only while the app is
        // locked.
        if (items.get(i).getItem_name().equalsIgnoreCase(context.getString(R.string.waist)) || items.get(i).getItem_name().equalsIgnoreCase(context.getString(R.string.hips))) {

            if (!AppState.isPremium) {
                viewHolder.premiumStar.setVisibility(View.VISIBLE);

            } else {
                viewHolder.premiumStar.setVisibility(View.INVISIBLE);
                viewHolder.premiumStar.setClickable(false);
            }
        } else {
            viewHolder.premiumStar.setVisibility(View.INVISIBLE);
            viewHolder.premiumStar.setClickable(false);
        }



        // Both branches set colours because holders are recycled.
        if (this.items.get(i).isSelected()) {
            viewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.colorAds));
            viewHolder.icon.setColorFilter(this.context.getResources().getColor(R.color.colorAds));
        } else {
            viewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.black));
            viewHolder.icon.setColorFilter(this.context.getResources().getColor(R.color.black));
        }






    }



    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaceItemListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face1, parent, false));
    }





    public final class FaceItemListViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView icon;
        ImageView premiumStar;

        FaceItemListViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.item_icon);
            premiumStar = view.findViewById(R.id.img_priumum_star);
            nameText = view.findViewById(R.id.txt_itemName);

            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (FaceItemListViewHolder.this.c() != -1) {
                        int position = FaceItemListViewHolder.this.c();
                        if (position < FaceItemListAdapter.this.items.size()) {
                            OnFaceItemClickListener itemListener = FaceItemListAdapter.this.listener;
                            String itemName = (FaceItemListAdapter.this.items.get(FaceItemListViewHolder.this.c())).getItem_name();
                            BodyEditFragment.FaceItemListener clickListener = (BodyEditFragment.FaceItemListener) itemListener;
                            BodyEditFragment fragment = clickListener.fragment;
                            // Taps are ignored while the fragment is busy, or when the tapped name
                            // equals the selected one, ignoring case.
                            if (!fragment.busy && !fragment.selectedItem.equalsIgnoreCase(itemName)) {
                                // Selection flags are updated on the fragment's faceAdapter, not
                                // on this adapter's items. Only items whose name matches become
                                // selected.
                                for (int i = 0; i < fragment.faceAdapter.items.size(); i++) {
                                    if (itemName.equalsIgnoreCase(fragment.faceAdapter.items.get(i).getItem_name())) {
                                        fragment.faceAdapter.items.get(i).setSelected(true);
                                    } else {
                                        fragment.faceAdapter.items.get(i).setSelected(false);
                                    }
                                }
                                fragment.faceAdapter.notifyDataSetChanged();
                                // selectedItem must change here so the repeat check above blocks a
                                // second tap on the same item.
                                fragment.selectedItem = itemName;
                                fragment.toolOptions.setVisibility(View.VISIBLE);
                                fragment.refreshImage();
                                // The old tool is disabled on both paths before a new one replaces
                                // it. The brush panel is hidden only when it was showing.
                                if (fragment.brushLayout.getVisibility() == View.VISIBLE) {
                                    fragment.hideView(fragment.brushLayout);
                                    fragment.hideView(fragment.brushControls);
                                    BodyEditFragment.EditTool tool = fragment.currentTool;
                                    if (tool != null) {
                                        tool.setEnabled(false);
                                    }
                                } else {
                                    BodyEditFragment.EditTool tool = fragment.currentTool;
                                    if (tool != null) {
                                        tool.setEnabled(false);
                                    }
                                }
                                // Paint controls are hidden for every tool and shown again only
                                // for paintSkin.
                                fragment.paintControls.setVisibility(View.GONE);
                                // A name that matches no branch leaves currentTool as the tool
                                // just disabled.
                                boolean isRefine = itemName.equalsIgnoreCase(fragment.getString(R.string.refine));
                                ImageEditing activity = fragment.imageEditing;
                                if (isRefine) {
                                    fragment.initSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.editBitmap;
                                    fragment.currentTool = new BodyWarpEditor(bitmap, activity, activity.editView, fragment.seekBar, fragment.undoButton, fragment.redoButton, fragment.compareButton);
                                } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.height))) {
                                    fragment.initSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.editBitmap;
                                    fragment.currentTool = new BodyHeightEditor(bitmap, activity, activity.editView, fragment.seekBar, fragment.undoButton, fragment.redoButton, fragment.compareButton);
                                } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.waist))) {
                                    fragment.initSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.editBitmap;
                                    fragment.currentTool = new WaistWarpTool(bitmap, activity, activity.editView, fragment.seekBar, fragment.undoButton, fragment.redoButton, fragment.compareButton);
                                } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.hips))) {
                                    fragment.initSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.editBitmap;
                                    fragment.currentTool = new HipsWarpTool(bitmap, activity, activity.editView, fragment.seekBar, fragment.undoButton, fragment.redoButton, fragment.compareButton);
                                } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.paintSkin))) {
                                    fragment.initSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.paintControls.setVisibility(View.VISIBLE);
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.editBitmap;
                                    LinearLayout brushLayout = fragment.brushLayout;
                                    if (brushLayout.getVisibility() != View.VISIBLE) {
                                        brushLayout.setVisibility(View.VISIBLE);
                                        // getLayoutTransition must not return null here, so
                                        // brushLayout needs a layout transition set.
                                        brushLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                                    }
                                    // Unlike the other tools, the brush also takes brushSeekBar,
                                    // brushControls, paintControls, the eraser button and the
                                    // listener's paintTarget.
                                    fragment.currentTool = new BrushEditor(bitmap, activity, activity.editView, fragment.brushSeekBar, fragment.seekBar, fragment.brushControls, fragment.undoButton, fragment.redoButton, fragment.compareButton, fragment.paintControls, fragment.eraserButton,
                                            clickListener.paintTarget);
                                }
                            }
                            // Ignore further clicks for a short moment
                            view.setClickable(false);
                            // The 500 ms lock applies to every tap past the bounds check,
                            // including taps ignored as busy or already selected.
                            // ClickRestoreRunnable re-enables the view.
                            new Handler().postDelayed(new ClickRestoreRunnable(view), 500L);
                        }
                    }
                }
            });
        }

    }
}
