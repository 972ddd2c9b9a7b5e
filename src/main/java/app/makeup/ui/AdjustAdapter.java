/*
 * Binds a list of FaceData adjustment tools to rows that show a name and an icon, and tints the
 * selected row. A tap drives an AdjustImageFragment reached through the listener. The tap handler
 * first reselects entries in the fragment's toolAdapter and copies AppState.currentBitmap into the
 * fragment's originalBitmap. It then restores the chosen tool's slider range and stored value,
 * records the name in fragment.title, reports it through callback, and shows that tool's layout
 * alone. Before any tap, listener must hold a CallbackBridge and items must hold FaceData, because
 * both are cast without checks.
 */
package app.makeup.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor2.AdjustImageFragment;
import app.editor2.CallbackBridge;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;

/**
 * Uses the raw adapter type, so holders and list entries are plain objects that each method casts
 * to the concrete types it needs.
 */
public final class AdjustAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by getItemCount, binding and taps. Every entry is cast to FaceData, so any
     * other object throws ClassCastException. The adapter never changes this list itself, so
     * callers fill it and notify the adapter.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Declared as an empty interface, but the tap handler casts it to CallbackBridge to reach the
     * editor fragment. If it is null, a tap throws NullPointerException when bridge.editor is
     * read.
     */
    public AdjustListener listener;
    public final Context context;

    public interface AdjustListener {
    }

    /** Told the name of each picked tool. */
    public Callback callback;

    public interface Callback {
        void onPicked(String name);
    }

    /**
     * The context is kept for inflating rows and for looking up drawables and colors. The list
     * starts empty.
     */
    public AdjustAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder is the only place that creates holders, and it
        // always makes an AdjustViewHolder.
        AdjustViewHolder holder = (AdjustViewHolder) viewHolder;
        ArrayList list = this.items;
        // Appending an empty string turns a null name into the text "null" instead of throwing.
        holder.title.setText(((FaceData) list.get(position)).getItem_name() + "");
        // getIcon() is unboxed, so a null icon id throws NullPointerException. The value must be a
        // drawable resource id.
        holder.icon.setImageDrawable(this.context.getResources().getDrawable(((FaceData) list.get(position)).getIcon().intValue()));
        Resources resources = this.context.getResources();
        // Both branches set text and icon colors, because a recycled holder keeps the colors of
        // the row it showed before. Without the black branch, old highlights would reappear on
        // unselected rows.
        if (((FaceData) list.get(position)).isSelected()) {
            holder.title.setTextColor(resources.getColor(R.color.colorAds));
            holder.icon.setColorFilter(resources.getColor(R.color.colorAds));
        } else {
            holder.title.setTextColor(resources.getColor(R.color.black));
            holder.icon.setColorFilter(resources.getColor(R.color.black));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent only
        // supplies layout params.
        return new AdjustViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_adjust, viewGroup, false));
    }

    public final class AdjustViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        /**
         * One listener is made per holder in its constructor. It reads the holder's adapter
         * position at tap time, not at bind time, so it still points at the right entry after rows
         * move.
         */
        public class ItemClickListener implements View.OnClickListener {
            public ItemClickListener() {
            }

            @Override
            public final void onClick(View view) {
                AdjustViewHolder holder = AdjustViewHolder.this;
                // -1 is RecyclerView.NO_POSITION, which is returned while the holder is being
                // removed or relaid out. The size check below also rejects a position left over
                // after the list shrank.
                if (holder.getAdapterPosition() != -1) {
                    int adapterPosition = holder.getAdapterPosition();
                    AdjustAdapter adapter = AdjustAdapter.this;
                    if (adapterPosition < adapter.items.size()) {
                        AdjustListener adjustListener = adapter.listener;
                        // The tapped tool's name is the key for every later step, and every
                        // comparison against it ignores case.
                        String itemName = ((FaceData) adapter.items.get(holder.getAdapterPosition())).getItem_name();
                        CallbackBridge bridge = (CallbackBridge) adjustListener;
                        // All state changed from here on belongs to the fragment behind the
                        // bridge, not to this adapter, apart from the callback.
                        AdjustImageFragment fragment = bridge.editor;
                        // Mark only the tapped adjustment as selected
                        for (int i = 0; i < fragment.toolAdapter.items.size(); i++) {
                            // Because matching is by name and ignores case, two entries whose
                            // names differ only in case would both end up selected.
                            if (((FaceData) fragment.toolAdapter.items.get(i)).getItem_name().equalsIgnoreCase(itemName)) {
                                ((FaceData) fragment.toolAdapter.items.get(i)).setSelected(true);
                            } else {
                                ((FaceData) fragment.toolAdapter.items.get(i)).setSelected(false);
                            }
                        }
                        // A full refresh is used because any number of entries may have flipped
                        // their selected flag in the loop.
                        fragment.toolAdapter.notifyDataSetChanged();
                        Bitmap bitmap = AppState.currentBitmap;
                        // When no current bitmap exists, the fragment keeps the original bitmap it
                        // already holds.
                        if (bitmap != null) {
                            fragment.originalBitmap = bitmap;
                        }
                        // Restore the slider of a newly chosen adjustment to its stored value
                        if (!fragment.title.equalsIgnoreCase(itemName)) {
                            if (itemName.equalsIgnoreCase(fragment.getString(R.string.contrast))) {
                                // Each tool sets its own range before its stored value: contrast
                                // and saturation 200, brightness 300, temperature 400, shadows and
                                // highlights 100, sharpen 10.
                                fragment.contrastSeekBar.setMax(200);
                                fragment.contrastSeekBar.setProgress(fragment.contrastValue);
                                fragment.contrastSeekBar.setValue(fragment.contrastValue);
                            } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.brightness))) {
                                fragment.brightnessSeekBar.setMax(300);
                                fragment.brightnessSeekBar.setProgress(fragment.brightnessValue);
                                fragment.brightnessSeekBar.setValue(fragment.brightnessValue);
                            } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.saturation))) {
                                fragment.saturationSeekBar.setMax(200);
                                fragment.saturationSeekBar.setProgress(fragment.saturationValue);
                                fragment.saturationSeekBar.setValue(fragment.saturationValue);
                            } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.temperature))) {
                                fragment.temperatureSeekBar.setMax(400);
                                fragment.temperatureSeekBar.setProgress(fragment.temperatureValue);
                                fragment.temperatureSeekBar.setValue(fragment.temperatureValue);
                            } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.shadows))) {
                                // This branch sets the value through setValue only, without a
                                // setProgress call.
                                fragment.shadowSeekBar.setMax(100);
                                fragment.shadowSeekBar.setValue(fragment.shadowValue);
                            } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.sharpen))) {
                                fragment.sharpenSeekBar.setMax(10);
                                fragment.sharpenSeekBar.setProgress(fragment.sharpenValue);
                                fragment.sharpenSeekBar.setValue(fragment.sharpenValue);
                            } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.highlights))) {
                                fragment.highlightSeekBar.setMax(100);
                                fragment.highlightSeekBar.setProgress(fragment.highlightValue);
                                fragment.highlightSeekBar.setValue(fragment.highlightValue);
                            }
                        }
                        // Stored only after the comparison above. The check therefore sees the
                        // previous tool, and the next tap sees this one.
                        fragment.title = itemName;
                        if (adapter.callback != null) {
                            adapter.callback.onPicked(itemName);
                        }
                        // Show only the layout of the chosen adjustment
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.contrast))) {
                            fragment.contrastLayout.setVisibility(View.VISIBLE);
                            fragment.brightnessLayout.setVisibility(View.GONE);
                            fragment.highlightLayout.setVisibility(View.GONE);
                            fragment.saturationLayout.setVisibility(View.GONE);
                            fragment.shadowLayout.setVisibility(View.GONE);
                            fragment.sharpenLayout.setVisibility(View.GONE);
                            fragment.temperatureLayout.setVisibility(View.GONE);
                            fragment.showControls(0);
                            return;
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.brightness))) {
                            fragment.contrastLayout.setVisibility(View.GONE);
                            fragment.brightnessLayout.setVisibility(View.VISIBLE);
                            fragment.highlightLayout.setVisibility(View.GONE);
                            fragment.saturationLayout.setVisibility(View.GONE);
                            fragment.shadowLayout.setVisibility(View.GONE);
                            fragment.sharpenLayout.setVisibility(View.GONE);
                            fragment.temperatureLayout.setVisibility(View.GONE);
                            fragment.showControls(0);
                            return;
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.saturation))) {
                            fragment.contrastLayout.setVisibility(View.GONE);
                            fragment.brightnessLayout.setVisibility(View.GONE);
                            fragment.highlightLayout.setVisibility(View.GONE);
                            fragment.saturationLayout.setVisibility(View.VISIBLE);
                            fragment.shadowLayout.setVisibility(View.GONE);
                            fragment.sharpenLayout.setVisibility(View.GONE);
                            fragment.temperatureLayout.setVisibility(View.GONE);
                            fragment.showControls(0);
                            return;
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.temperature))) {
                            fragment.contrastLayout.setVisibility(View.GONE);
                            fragment.brightnessLayout.setVisibility(View.GONE);
                            fragment.highlightLayout.setVisibility(View.GONE);
                            fragment.saturationLayout.setVisibility(View.GONE);
                            fragment.shadowLayout.setVisibility(View.GONE);
                            fragment.sharpenLayout.setVisibility(View.GONE);
                            fragment.temperatureLayout.setVisibility(View.VISIBLE);
                            fragment.showControls(0);
                            return;
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.shadows))) {
                            fragment.contrastLayout.setVisibility(View.GONE);
                            fragment.brightnessLayout.setVisibility(View.GONE);
                            fragment.highlightLayout.setVisibility(View.GONE);
                            fragment.saturationLayout.setVisibility(View.GONE);
                            fragment.shadowLayout.setVisibility(View.VISIBLE);
                            fragment.sharpenLayout.setVisibility(View.GONE);
                            fragment.temperatureLayout.setVisibility(View.GONE);
                            fragment.showControls(0);
                            return;
                        }
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.sharpen))) {
                            fragment.contrastLayout.setVisibility(View.GONE);
                            fragment.brightnessLayout.setVisibility(View.GONE);
                            fragment.highlightLayout.setVisibility(View.GONE);
                            fragment.saturationLayout.setVisibility(View.GONE);
                            fragment.shadowLayout.setVisibility(View.GONE);
                            fragment.sharpenLayout.setVisibility(View.VISIBLE);
                            fragment.temperatureLayout.setVisibility(View.GONE);
                            fragment.showControls(0);
                            return;
                        }
                        // This is the last branch, so it needs no return.
                        if (itemName.equalsIgnoreCase(fragment.getString(R.string.highlights))) {
                            fragment.contrastLayout.setVisibility(View.GONE);
                            fragment.brightnessLayout.setVisibility(View.GONE);
                            fragment.highlightLayout.setVisibility(View.VISIBLE);
                            fragment.saturationLayout.setVisibility(View.GONE);
                            fragment.shadowLayout.setVisibility(View.GONE);
                            fragment.sharpenLayout.setVisibility(View.GONE);
                            fragment.temperatureLayout.setVisibility(View.GONE);
                            fragment.showControls(0);
                        }
                    }
                }
            }
        }

        /**
         * The child views are looked up by id once per holder and the tap listener is attached
         * here, so binding only updates content.
         */
        public AdjustViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.img_icon);
            this.title = (TextView) view.findViewById(R.id.txt_title);
            view.setOnClickListener(new ItemClickListener());
        }
    }
}
