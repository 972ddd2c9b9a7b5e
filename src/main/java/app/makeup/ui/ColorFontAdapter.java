/*
 * Shows FaceData color swatches in a RecyclerView and keeps one selection among them. With
 * selectionType 1 each swatch is a three-stop vertical gradient, and with any other value the
 * swatch background is tinted with the color string stored in the item name. A click sets the
 * selected flag on matching items, clears it on the rest, reports the clicked item to
 * ColorSelectListener and rebinds every row, so the check mark always mirrors the flags stored in
 * the items. The adapter never fills items itself; its contents come from outside.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;

public final class ColorFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ColorSelectListener listener;
    /**
     * Holds FaceData objects; every access casts, so any other element type fails with
     * ClassCastException when bound or clicked.
     */
    public final ArrayList items;
    public final Context context;
    /**
     * 1 selects gradient swatches; every other value selects solid swatches named by a color
     * string.
     */
    public int selectionType;

    public interface ColorSelectListener {
        void onColorSelected(FaceData data);
    }

    public ColorFontAdapter(Context context, int i) {
        this.items = new ArrayList();
        this.selectionType = 0;
        this.context = context;
        this.selectionType = i;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorFontViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color_font, viewGroup, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorFontViewHolder swatchHolder = (ColorFontViewHolder) viewHolder;
        swatchHolder.root.setVisibility(View.VISIBLE);
        ArrayList items = this.items;
        View background = swatchHolder.background;
        ImageView check = swatchHolder.check;

        if (selectionType == 1) {
            // Needs at least three color strings in getGradianData; Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(((FaceData) items.get(i)).getGradianData()[0]), Color.parseColor(((FaceData) items.get(i)).getGradianData()[1]), Color.parseColor(((FaceData) items.get(i)).getGradianData()[2])});
            gd.setShape(GradientDrawable.RECTANGLE);
            // Converts 10 dp to pixels, for example 20 px on a screen with density 2.0.
            gd.setCornerRadius(10.0f * context.getResources().getDisplayMetrics().density);
            background.setBackground(gd);
            if (((FaceData) items.get(i)).isSelected()) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
        } else {
            // The item name must itself be a parseable color such as "#FF0000", or binding throws.
            DrawableCompat.setTint(DrawableCompat.wrap(background.getBackground()), Color.parseColor(((FaceData)items.get(i)).getItem_name()));
            if (((FaceData) items.get(i)).isSelected()) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
        }
    }

    public final class ColorFontViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout root;
        public final LinearLayout background;
        public final ImageView check;

        public ColorFontViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.rl_1);
            background = view.findViewById(R.id.li_back);
            check = view.findViewById(R.id.img_check);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 is RecyclerView's no-position value, returned while the row is being
                    // removed or rebound; the bounds check also guards against a list that shrank.
                    if (ColorFontViewHolder.this.getAdapterPosition() != -1 && ColorFontViewHolder.this.getAdapterPosition() < items.size()) {
                        for (int i = 0; i < items.size(); i++) {
                            if (selectionType != 1) {
                                // Names are compared ignoring case, so several items with the same
                                // color name all become selected together.
                                if (((FaceData) items.get(i)).getItem_name().equalsIgnoreCase(((FaceData) items.get(ColorFontViewHolder.this.getAdapterPosition())).getItem_name())) {
                                    ((FaceData) items.get(i)).setSelected(true);
                                } else {
                                    ((FaceData) items.get(i)).setSelected(false);
                                }
                            } else if (((FaceData) items.get(i)).getGradianData() == ((FaceData) items.get(ColorFontViewHolder.this.getAdapterPosition())).getGradianData()) {
                                ((FaceData) items.get(i)).setSelected(true);
                            } else {
                                ((FaceData) items.get(i)).setSelected(false);
                            }
                        }
                        if (ColorFontViewHolder.this.getAdapterPosition() != -1 && ColorFontViewHolder.this.getAdapterPosition() < items.size()) {
                            // listener is called without a null check, so it must be assigned
                            // before the first click.
                            ColorFontAdapter.this.listener.onColorSelected((FaceData) items.get(ColorFontViewHolder.this.getAdapterPosition()));
                        }
                        // A full refresh is needed because any row's check mark may have changed,
                        // not just the clicked one.
                        ColorFontAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
