/*
 * Lists the font files named by a string array resource in a RecyclerView and draws each row's
 * text in its own typeface, with selected entries in a different color. The constructor builds the
 * FontData list once, with every entry unselected. onCreateViewHolder picks a layout by view type,
 * and onBindViewHolder styles whichever holder it gets. A tap on a row passes that row's font name
 * to the listener field, which callers assign directly; until they do, taps are ignored.
 */
package app.makeup.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Model.FontData;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FontStylePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<FontData> fonts;
    /**
     * Set by the caller and may stay null, in which case both click handlers skip the callback.
     */
    public FontSelectListener listener;
    public Context context;
    public LayoutInflater inflater;
    /**
     * The view type that selects the font_style_picker1 layout and a LargeFontStyleHolder; any
     * other value gets the regular layout.
     */
    public final int viewTypeLarge = 1;

    public FontStylePickerAdapter(Context context) {

        this.fonts = new ArrayList<>();
        // Each string in the fontStyle array becomes one FontData entry, in array order, with its
        // selected flag false.
        ArrayList<String> arrayList = new ArrayList<>(
                Arrays.asList(context.getApplicationContext().getResources().getStringArray(R.array.fontStyle)));
        for (int i = 0; i < arrayList.size(); i++) {
            fonts.add(new FontData(arrayList.get(i), false));
        }
        this.context = context;
        // The inflater is created once here and reused for every row in onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);


    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof LargeFontStyleHolder) {
            LargeFontStyleHolder largeFontStyleHolder = (LargeFontStyleHolder) holder;
            // Selected entries use colorAds and others black. Both branches set a color, so a
            // recycled view never keeps the previous row's color.
            if (fonts.get(i).isSelected()) {
                largeFontStyleHolder.textView.setTextColor(context.getResources().getColor(R.color.colorAds));
            } else {
                largeFontStyleHolder.textView.setTextColor(context.getResources().getColor(R.color.black));
            }
            // The font name is used as an asset path, so each entry must name a font file in the
            // app's assets. createFromAsset is called on every bind.
            largeFontStyleHolder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(i).getName()));
        } else {
            FontStyleHolder fontStyleHolder = (FontStyleHolder) holder;
            if (fonts.get(i).isSelected()) {
                fontStyleHolder.textView.setTextColor(context.getResources().getColor(R.color.colorAds));
            } else {
                fontStyleHolder.textView.setTextColor(context.getResources().getColor(R.color.black));
            }
            fontStyleHolder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(i).getName()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeLarge) {
            return new LargeFontStyleHolder(inflater.inflate(R.layout.font_style_picker1, parent, false));

        } else {
            return new FontStyleHolder(inflater.inflate(R.layout.font_style_picker, parent, false));

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the regular layout.
        return 0;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public final class FontStyleHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public FontStyleHolder(final View itemView) {

            super(itemView);

            this.textView = (TextView) itemView.findViewById(R.id.textStyle);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // With a null listener, taps do nothing.
                    if (FontStylePickerAdapter.this.listener != null) {

                        // getAdapterPosition gives the row's position at tap time, not the
                        // position it had when it was bound.
                        FontStylePickerAdapter.this.listener.onFontSelected(fonts.get(getAdapterPosition()).getName());
                    }
                }
            });
        }
    }

    /**
     * Click handlers deliver the tapped font's name through it.
     */
    public interface FontSelectListener {
        void onFontSelected(String name);
    }

    public final class LargeFontStyleHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public LargeFontStyleHolder(final View itemView) {

            super(itemView);

            this.textView = (TextView) itemView.findViewById(R.id.textStyle);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (FontStylePickerAdapter.this.listener != null) {

                        FontStylePickerAdapter.this.listener.onFontSelected(fonts.get(getAdapterPosition()).getName());
                    }
                }
            });
        }
    }
}
