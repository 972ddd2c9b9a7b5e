/*
 * Turns a list of FaceData entries into tappable rows, each showing a name, an icon and a premium
 * star, and on a tap reconfigures the owning BodyEditFragment. onBindViewHolder colours each row
 * by its item's selected flag, while the click handler in BodyItemViewHolder rewrites the selected
 * flags on the fragment's adapter, records the new selectedItem, switches off the previous tool
 * through panelListener and builds the tool whose string matches the tapped name. items starts
 * empty and listener starts null, so rows appear only once entries are added, and listener must be
 * assigned before the first tap.
 */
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
import app.editor2.BodyEditFragment;
import app.state.AppState;

/**
 * Body tool menu. Tapping an item switches the edit tool of the owning BodyEditFragment.
 */
public final class BodyItemAdapter extends RecyclerView.Adapter {


    /**
     * Row order and count come straight from this list. A change to it reaches the screen only
     * after a notify call on the adapter.
     */
    public final ArrayList<FaceData> items = new ArrayList<>();

    /**
     * Used to inflate rows, load drawables and colours, and fetch the strings that item names are
     * compared against.
     */
    public final Context context;


    /**
     * Declares no methods, so it serves only as the declared type of listener.
     */
    public interface OnBodyItemClickListener {
    }

    /**
     * Must be a BodyEditFragment.FaceItemListener, because the click handler casts it. Any other
     * type throws ClassCastException on the first tap.
     */
    public BodyItemAdapter.OnBodyItemClickListener listener;

    /**
     * Stores the context only. listener stays null until it is assigned from outside.
     */
    public BodyItemAdapter(androidx.fragment.app.FragmentActivity context) {

        this.context = context;
    }


    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Binds row i: name, icon, premium star and selection colours. Every visual property is set on
     * each call, because holders are reused for other items.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int i) {
        BodyItemViewHolder viewHolder = (BodyItemViewHolder) rowHolder;

        // The empty-string concatenation turns a null item name into the text "null" instead of
        // throwing.
        viewHolder.nameText.setText("" + ((FaceData) this.items.get(i)).getItem_name());
        ImageView imageView = viewHolder.icon;
        Resources resources = this.context.getResources();

        // getIcon supplies a drawable resource id, which is resolved through the context's
        // resources.
        imageView.setImageDrawable(resources.getDrawable(((FaceData) this.items.get(i)).getIcon()));



        // Waist and hips are the premium items here, and their star shows only while the app is
        // locked.
        if (items.get(i).getItem_name().equalsIgnoreCase(context.getString(R.string.waist)) || items.get(i).getItem_name().equalsIgnoreCase(context.getString(R.string.hips))) {

            // AppState.isPremium is read at bind time, so a change to it shows on rows only after
            // they are bound again.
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
            // Selected rows get colorAds on both the label and the icon, where the icon colour
            // comes from a colour filter over the drawable.
            viewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.colorAds));
            viewHolder.icon.setColorFilter(this.context.getResources().getColor(R.color.colorAds));
        } else {
            viewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.black));
            viewHolder.icon.setColorFilter(this.context.getResources().getColor(R.color.black));
        }






    }



    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the row's layout params are resolved.
        return new BodyItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face1, parent, false));
    }





    /**
     * Caches the three row views once per holder. The click listener is also built once, and it
     * reads the adapter position at tap time, so a reused holder acts on whatever item it
     * currently shows.
     */
    public final class BodyItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView icon;
        ImageView premiumStar;

        BodyItemViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.item_icon);
            premiumStar = view.findViewById(R.id.img_priumum_star);
            nameText = view.findViewById(R.id.txt_itemName);

            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // -1 is RecyclerView's NO_POSITION, returned while the holder is not bound to
                    // an item. Such taps do nothing and skip the click lock.
                    if (BodyItemViewHolder.this.getAdapterPosition() != -1) {
                        int position = BodyItemViewHolder.this.getAdapterPosition();
                        // Guards against items having shrunk before the adapter was notified.
                        if (position < BodyItemAdapter.this.items.size()) {
                            OnBodyItemClickListener itemListener = BodyItemAdapter.this.listener;
                            String itemName = (BodyItemAdapter.this.items.get(BodyItemViewHolder.this.getAdapterPosition())).getItem_name();
                            BodyEditFragment.FaceItemListener clickListener = (BodyEditFragment.FaceItemListener) itemListener;
                            // All state changed below belongs to this fragment, reached through
                            // the listener rather than through this adapter.
                            BodyEditFragment fragment = clickListener.fragment;
                            // Taps are ignored while the fragment is busy, or when the tapped name
                            // equals the selected one, ignoring case.
                            if (!fragment.animating && !fragment.selectedItem.equalsIgnoreCase(itemName)) {
                                // Selection flags are updated on the fragment's faceAdapter, not
                                // on this adapter's items. Only items whose name matches become
                                // selected.
                                for (int i = 0; i < fragment.adapter.items.size(); i++) {
                                    // Example: tapping "Waist" when the fragment's list holds
                                    // "Height" and "waist" selects only "waist", because the match
                                    // ignores case.
                                    if (itemName.equalsIgnoreCase(fragment.adapter.items.get(i).getItem_name())) {
                                        fragment.adapter.items.get(i).setSelected(true);
                                    } else {
                                        fragment.adapter.items.get(i).setSelected(false);
                                    }
                                }
                                // Rebinds every row of the fragment's adapter so its colours
                                // follow the new flags.
                                fragment.adapter.notifyDataSetChanged();
                                // selectedItem must change here so the repeat check above blocks a
                                // second tap on the same item.
                                fragment.selectedItem = itemName;
                                // refreshImage runs before the old tool is switched off, and again
                                // inside each tool branch before the new tool reads the bitmap.
                                fragment.refreshImage();
                                // The old tool is disabled on both paths before a new one replaces
                                // it. The brush panel is hidden only when it was showing.
                                if (fragment.faceItems.getVisibility() == View.VISIBLE) {
                                    fragment.hideView(fragment.faceItems);
                                    fragment.hideView(fragment.seekBarLayout);
                                    // panelListener is null before any tool has been created,
                                    // hence the null check.
                                    BodyEditFragment.PanelVisibilityListener tool = fragment.panelListener;
                                    if (tool != null) {
                                        tool.onVisibilityChanged(false);
                                    }
                                } else {
                                    BodyEditFragment.PanelVisibilityListener tool = fragment.panelListener;
                                    if (tool != null) {
                                        tool.onVisibilityChanged(false);
                                    }
                                }
                                // Shown for every tool, after the possible hideView call above.
                                fragment.seekBarLayout.setVisibility(View.VISIBLE);
                                // Paint controls are hidden for every tool and shown again only
                                // for paintSkin.
                                fragment.eraserLayout.setVisibility(View.GONE);
                                // A name that matches no branch leaves currentTool as the tool
                                // just disabled.
                                boolean isRefine = itemName.equalsIgnoreCase(fragment.getString(R.string.refine));
                                // Each tool receives this ImageEditing together with its
                                // photoView.
                                ImageEditing activity = fragment.imageEditing;
                                if (isRefine) {
                                    // All five branches call resetSeekBar with the same arguments,
                                    // 80 and 40, before building their tool.
                                    fragment.resetSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.refreshImage();
                                    // currentBitmap is read after refreshImage, so the new tool
                                    // starts from the bitmap as it stands at that point.
                                    Bitmap bitmap = ImageEditing.currentBitmap;
                                    // The refine and waist branches build the same BodyWarpEditor
                                    // with identical arguments. They differ only in which name
                                    // gets selected.
                                    fragment.panelListener = new BodyWarpEditor(bitmap, activity, activity.photoView, fragment.seekBar, fragment.showOriginalCard, fragment.plusButton, fragment.minusButton);
                                } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.height))) {
                                    fragment.resetSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.currentBitmap;
                                    // Height gets its own BodyHeightEditor, built with the same
                                    // seven arguments as the warp editors.
                                    fragment.panelListener = new BodyHeightEditor(bitmap, activity, activity.photoView, fragment.seekBar, fragment.showOriginalCard, fragment.plusButton, fragment.minusButton);
                                } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.waist))) {
                                    fragment.resetSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.currentBitmap;
                                    fragment.panelListener = new BodyWarpEditor(bitmap, activity, activity.photoView, fragment.seekBar, fragment.showOriginalCard, fragment.plusButton, fragment.minusButton);
                                } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.hips))) {
                                    fragment.resetSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.currentBitmap;
                                    // Hips uses HipsWarpTool rather than BodyWarpEditor, with the
                                    // same argument list.
                                    fragment.panelListener = new HipsWarpTool(bitmap, activity, activity.photoView, fragment.seekBar, fragment.showOriginalCard, fragment.plusButton, fragment.minusButton);
                                } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.paintSkin))) {
                                    fragment.resetSeekBar(80, 40);
                                    if (fragment.adContainer != null) {
                                        boolean unlocked = AppState.isPremium;
                                    }
                                    // The only branch that shows eraserLayout again after the GONE
                                    // above.
                                    fragment.eraserLayout.setVisibility(View.VISIBLE);
                                    fragment.refreshImage();
                                    Bitmap bitmap = ImageEditing.currentBitmap;
                                    LinearLayout brushLayout = fragment.faceItems;
                                    // brushLayout is fragment.faceItems, the same panel hidden
                                    // above when it was visible, so it opens here for the brush
                                    // tool whatever its earlier state.
                                    if (brushLayout.getVisibility() != View.VISIBLE) {
                                        brushLayout.setVisibility(View.VISIBLE);
                                        // getLayoutTransition must not return null here, so
                                        // brushLayout needs a layout transition set.
                                        brushLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                                    }
                                    // Unlike the other tools, the brush also takes brushSeekBar,
                                    // brushControls, paintControls, the eraser button and the
                                    // listener's paintTarget.
                                    fragment.panelListener = new BrushEditor(bitmap, activity, activity.photoView, fragment.subItemsList, fragment.seekBar, fragment.seekBarLayout, fragment.showOriginalCard, fragment.plusButton, fragment.minusButton, fragment.eraserLayout, fragment.eraserButton,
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
