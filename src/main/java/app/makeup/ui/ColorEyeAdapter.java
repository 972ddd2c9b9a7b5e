/*
 * Feeds a RecyclerView with FaceData entries, shown either as tinted color swatches or as icon
 * tiles depending on the flag passed to setItems. setItems replaces the list and the mode
 * together. getItemViewType then records the mode in a static field, and onCreateViewHolder reads
 * that field, so new holders follow the latest mode. A tap in either holder rewrites the selected
 * flag on every item, reports the tapped item to the listener and redraws the whole list. Binding
 * then shows the selection as a check mark on swatches or as a stroked background on icons.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

public final class ColorEyeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called directly from both holders' click handlers without a check, so it must be assigned
     * before the list can be tapped.
     */
    public OnItemSelectListener listener;
    public final Context context;
    /**
     * True means swatch mode. setItems sets it together with the list, so every row of one list
     * uses the same layout.
     */
    public boolean isColorMode;
    public static int viewType;
    /**
     * Raw list whose elements are cast to FaceData on each access. setItems copies the caller's
     * elements into this separate list, but the FaceData objects themselves are shared, so
     * selection flags written here also show in the caller's objects.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Compared case-insensitively with the lashes and liner pattern strings when icons are bound.
     * On a match, a selected icon gets a white stroke and an unselected one a translucent stroke;
     * otherwise a selected icon gets a colorAds stroke and an unselected one no background.
     */
    public String selectedPattern = "a";

    public ColorEyeAdapter(Context hostContext) {
        context = hostContext;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Returns 0 for swatches and 1 for icons. The choice is also written into the static viewType,
     * and onCreateViewHolder reads it when creating holders. Because the field is static, all instances of this adapter
     * share it.
     */
    @Override
    public final int getItemViewType(int pos) {
        if (isColorMode)
            viewType = 0;
        else
            viewType = 1;
        // the holder layout is picked from the static viewType when holders are created
        return viewType;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not isColorMode, picks the branch, so each holder is bound with the
        // logic for its own layout.
        if (holder instanceof ColorHolder) {
            ColorHolder colorHolder = (ColorHolder) holder;
            // Color.parseColor throws IllegalArgumentException for text that is not a color string
            // such as #FF0000, so in swatch mode every item name must be a parsable color.
            Drawable drawable = DrawableCompat.wrap(colorHolder.container.getBackground());
            DrawableCompat.setTint(drawable, Color.parseColor(((FaceData) items.get(position)).getItem_name()));
            // The check mark is tinted white and shown only on selected swatches.
            int color = context.getResources().getColor(R.color.white);
            colorHolder.checkView.setColorFilter(color);
            if (((FaceData) items.get(position)).isSelected())
                colorHolder.checkView.setVisibility(View.VISIBLE);
            else
                colorHolder.checkView.setVisibility(View.GONE);

        } else {
            EyeballHolder eyeballHolder = (EyeballHolder) holder;
            // In icon mode getIcon must return a drawable resource id; the icon is reloaded on
            // every bind.
            Drawable iconDrawable = context.getResources().getDrawable(((FaceData) items.get(position)).getIcon());
            eyeballHolder.iconView.setImageDrawable(iconDrawable);
            if (((FaceData) items.get(position)).isSelected()) {
                GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.eyeball_back);
                // mutate gives this drawable its own state, so the stroke set next does not change
                // other drawables loaded from the same eyeball_back resource.
                drawable.mutate();
                if (selectedPattern.equalsIgnoreCase(context.getString(R.string.makeup_lashes_pattern)) || selectedPattern.equalsIgnoreCase(context.getString(R.string.makeup_liner_pattern)))
                    drawable.setStroke(2, context.getResources().getColor(R.color.white));
                else
                    drawable.setStroke(2, context.getResources().getColor(R.color.colorAds));
                eyeballHolder.container.setBackground(drawable);
            } else {
                // Removing the background here also clears any stroke left on a reused holder by
                // an earlier binding.
                if (selectedPattern.equalsIgnoreCase(context.getString(R.string.makeup_lashes_pattern)) || selectedPattern.equalsIgnoreCase(context.getString(R.string.makeup_liner_pattern))) {
                    GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.eyeball_back);
                    drawable.mutate();
                    drawable.setStroke(2, context.getResources().getColor(R.color.white_trans1));
                    eyeballHolder.container.setBackground(drawable);
                } else
                    eyeballHolder.container.setBackground(null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        // Reads the static field rather than the viewType parameter. Holders therefore follow the
        // mode recorded by the last getItemViewType call.
        if (ColorEyeAdapter.viewType == 0) {
            View view = layoutInflater.inflate(R.layout.item_color, parent, false);
            viewHolder = new ColorHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_eyeballs, parent, false);
            viewHolder = new EyeballHolder(view);
        }
        return viewHolder;
    }

    /**
     * Passing true shows swatches and false shows icons; the whole list is redrawn afterwards.
     */
    public final void setItems(ArrayList list, boolean b) {
        items.clear();
        items.addAll(list);
        isColorMode = b;
        notifyDataSetChanged();
    }

    /**
     * Icon tile holder that selects by position, so after a tap in a non-empty list exactly one
     * item is selected.
     */
    public final class EyeballHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView iconView;

        public EyeballHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.li_back);
            iconView = itemView.findViewById(R.id.img_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Clicks where getAdapterPosition() is -1 or past the end of the list are ignored. Because of
                    // this, the list is never empty inside the loop.
                    if (getAdapterPosition() != -1 && getAdapterPosition() < getOuter().items.size()) {
                        // Clears every flag except the one at getAdapterPosition(). The loop leaves after the last
                        // index and then notifies once.
                        int i = 0;
                        // Example with 3 items and a tap at position 1: i runs 0, 1, 2 and sets
                        // false, true, false. At i == 2 the inner check fails, so control falls
                        // through to report item 1, redraw and break.
                        while (true) {
                            if (i < getOuter().items.size()) {
                                if (i == getAdapterPosition())
                                    ((FaceData) getOuter().items.get(i)).setSelected(true);
                                else
                                    ((FaceData) getOuter().items.get(i)).setSelected(false);
                                if (i != getOuter().items.size() - 1) {
                                    ++i;
                                    continue;
                                }
                            }
                            getOuter().listener.onItemSelected((FaceData) getOuter().items.get(getAdapterPosition()));
                            // Rebinding every row is what removes the outline from the previously
                            // selected tile.
                            getOuter().notifyDataSetChanged();
                            break;
                        }
                    }
                }
            });
        }

        /**
         * Gives the anonymous click listener access to the enclosing adapter's list and listener.
         */
        final ColorEyeAdapter getOuter() {
            return ColorEyeAdapter.this;
        }
    }

    /**
     * Swatch holder that selects by matching name rather than by position, so every swatch whose
     * name equals the tapped one (ignoring case) becomes selected and shows the check mark.
     */
    public final class ColorHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView checkView;

        public ColorHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.li_back);
            checkView = itemView.findViewById(R.id.img_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (getAdapterPosition() != -1 && getAdapterPosition() < getOuter().items.size()) {
                        int i = 0;
                        while (true) {
                            if (i < getOuter().items.size()) {
                                // Example: with names #FFF, #fff and #000, a tap on the first
                                // marks the first two as selected, because equalsIgnoreCase treats
                                // them as equal.
                                if (((FaceData) getOuter().items.get(i)).getItem_name().equalsIgnoreCase(((FaceData) getOuter().items.get(getAdapterPosition())).getItem_name()))
                                    ((FaceData) getOuter().items.get(i)).setSelected(true);
                                else
                                    ((FaceData) getOuter().items.get(i)).setSelected(false);
                                if (i != getOuter().items.size() - 1) {
                                    ++i;
                                    continue;
                                }
                            }
                            // The listener receives the tapped item itself, even when other items
                            // with equal names were also selected.
                            getOuter().listener.onItemSelected((FaceData) getOuter().items.get(getAdapterPosition()));
                            getOuter().notifyDataSetChanged();
                            break;
                        }
                    }
                }
            });
        }

        final ColorEyeAdapter getOuter() {
            return ColorEyeAdapter.this;
        }
    }

    /**
     * Called after the selection flags have been updated but before the list is redrawn.
     */
    public interface OnItemSelectListener {
        void onItemSelected(FaceData faceData);
    }
}
