/*
 * Lists brush styles as FaceData rows with an icon and a title colored by selection. A tap
 * configures a BrushEditFragment reached through the listener. The tap handler reselects entries
 * in the fragment's styleAdapter and shows the seek bar layouts. It records the style name in
 * AppState.brushType and fragment.currentMode, and passes a numeric brush type to the BrushView of
 * the editing activity. The listener must be a ColorEditorListener and the items must be FaceData,
 * since both are cast unchecked.
 */
package app.makeup.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.BrushView;
import app.editor2.BrushEditFragment;
import app.editor2.BrushEditFragment.ColorEditorListener;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;

public final class BrushAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Entries are cast to FaceData in binding and in taps. The adapter never adds to this list, so
     * callers fill it and then notify the adapter.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Declared as an empty interface, but the tap handler casts it to ColorEditorListener to get
     * its owner fragment. If it is null, a tap throws NullPointerException.
     */
    public BrushListener listener;

    public interface BrushListener {
    }

    public BrushAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BrushViewHolder holder = (BrushViewHolder) viewHolder;
        ArrayList list = this.items;
        // Appending an empty string shows a null name as "null" instead of throwing.
        holder.title.setText(((FaceData) list.get(position)).getItem_name() + "");
        Resources resources = this.context.getResources();
        // getIcon() is unboxed, so a null icon id throws NullPointerException.
        holder.icon.setImageDrawable(resources.getDrawable(((FaceData) list.get(position)).getIcon().intValue()));
        Resources colorResources = this.context.getResources();
        // Only the title is recolored here; the icon keeps its drawable colors. The else branch
        // clears a highlight that a recycled holder carries over.
        if (((FaceData) list.get(position)).isSelected()) {
            holder.title.setTextColor(colorResources.getColor(R.color.colorAds));
        } else {
            holder.title.setTextColor(colorResources.getColor(R.color.black));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BrushViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_brush, viewGroup, false));
    }

    public final class BrushViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public class ItemClickListener implements View.OnClickListener {
            public ItemClickListener() {
            }

            @Override
            public final void onClick(View view) {
                BrushViewHolder holder = BrushViewHolder.this;
                // -1 is RecyclerView.NO_POSITION, meaning the holder is detached or being relaid
                // out. The size check also guards against a list that shrank since binding.
                if (holder.getAdapterPosition() != -1) {
                    int adapterPosition = holder.getAdapterPosition();
                    BrushAdapter adapter = BrushAdapter.this;
                    if (adapterPosition < adapter.items.size()) {
                        BrushListener brushListener = adapter.listener;
                        String itemName = ((FaceData) adapter.items.get(holder.getAdapterPosition())).getItem_name();
                        ColorEditorListener editorListener = (ColorEditorListener) brushListener;
                        BrushEditFragment fragment = editorListener.owner;
                        // Mark only the tapped brush as selected
                        for (int i = 0; i < fragment.styleAdapter.items.size(); i++) {
                            // Names are compared ignoring case, so entries that differ only in
                            // case would all become selected.
                            if (itemName.equalsIgnoreCase(((FaceData) fragment.styleAdapter.items.get(i)).getItem_name())) {
                                ((FaceData) fragment.styleAdapter.items.get(i)).setSelected(true);
                            } else {
                                ((FaceData) fragment.styleAdapter.items.get(i)).setSelected(false);
                            }
                        }
                        // Both seek bar layouts are made visible on every pick. The gradient
                        // branch below hides seekBarLayout again.
                        fragment.seekBarLayout2.setVisibility(View.VISIBLE);
                        fragment.styleAdapter.notifyDataSetChanged();
                        // The eraser icon is reset to black on every brush pick.
                        fragment.eraserIcon.setColorFilter(fragment.getResources().getColor(R.color.black));
                        // The name is written to shared AppState as well as to the fragment, so
                        // code that reads AppState.brushType sees the same choice.
                        AppState.brushType = itemName;
                        fragment.currentMode = itemName;
                        // Only pencil2 and pencil3 hide the sub-list. Every other name shows it,
                        // including a name that matches no style below.
                        if (!itemName.equalsIgnoreCase(fragment.getString(R.string.pencil2))
                                && !itemName.equalsIgnoreCase(fragment.getString(R.string.pencil3))) {
                            fragment.subAdapterLayout.setVisibility(View.VISIBLE);
                        } else {
                            fragment.subAdapterLayout.setVisibility(View.GONE);
                        }
                        fragment.seekBarLayout.setVisibility(View.VISIBLE);
                        // Each style is checked with its own if, not else-if. The mapping is
                        // pencil 1, pencil1 2, pencil2 3, pencil3 4, pencil4 5 and gradient 6,
                        // each after resetSeekBar(100). A name matching none leaves the brush type
                        // unchanged.
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.pencil))) {
                            fragment.resetSeekBar(100);
                            BrushView painter = fragment.editingActivity.textEditor.brushView;
                            int drawMode = BrushView.NO_MODE;
                            painter.setBrushType(1);
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.pencil1))) {
                            fragment.resetSeekBar(100);
                            BrushView painter = fragment.editingActivity.textEditor.brushView;
                            int drawMode = BrushView.NO_MODE;
                            painter.setBrushType(2);
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.pencil2))) {
                            fragment.resetSeekBar(100);
                            BrushView painter = fragment.editingActivity.textEditor.brushView;
                            int drawMode = BrushView.NO_MODE;
                            painter.setBrushType(3);
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.pencil3))) {
                            fragment.resetSeekBar(100);
                            BrushView painter = fragment.editingActivity.textEditor.brushView;
                            int drawMode = BrushView.NO_MODE;
                            painter.setBrushType(4);
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.pencil4))) {
                            fragment.resetSeekBar(100);
                            BrushView painter = fragment.editingActivity.textEditor.brushView;
                            int drawMode = BrushView.NO_MODE;
                            painter.setBrushType(5);
                        }
                        // Gradient hides the seekBarLayout that was shown above. Moving that
                        // earlier show after this branch would make the layout visible again for
                        // gradient.
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.gradient))) {
                            fragment.seekBarLayout.setVisibility(View.GONE);
                            fragment.resetSeekBar(100);
                            BrushView painter = fragment.editingActivity.textEditor.brushView;
                            int drawMode = BrushView.NO_MODE;
                            painter.setBrushType(6);
                        }
                    }
                }
            }
        }

        /**
         * The icon and title views are looked up once per holder, and the tap listener is attached
         * here.
         */
        public BrushViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.item_icon);
            this.title = (TextView) view.findViewById(R.id.txt_itemName);
            view.setOnClickListener(new ItemClickListener());
        }
    }
}
