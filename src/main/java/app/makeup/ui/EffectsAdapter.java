/*
 * Shows a row of bitmap previews, one per entry in bitmaps, and highlights the entry at
 * selectedPosition. Each position gets its own view type, so holders are created per position and
 * each item view's id equals that position. A tap on a preview goes to a FilterClickListener
 * carrying this adapter and the position.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;
import java.util.List;

public final class EffectsAdapter extends RecyclerView.Adapter {

    public interface EffectsListener {
    }

    public List<Bitmap> bitmaps;
    public List<String> names;
    ArrayList<String> list = new ArrayList<>();
    public EffectsAdapter.EffectsListener listener;

    /**
     * 500 matches no position while the list holds at most 500 previews, so nothing starts
     * selected. FilterTypeTabClickListener resets to this value.
     */
    public int selectedPosition = 500;
    public final Context context;

    public int intensity = 50;



    public EffectsAdapter(Context context, ArrayList<Bitmap> bitmaps, List<String> names) {

        this.context = context;
        this.bitmaps = bitmaps;
        this.names = names;


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        EffectViewHolder effectHolder = (EffectViewHolder) viewHolder;
        effectHolder.image.setImageBitmap((Bitmap) this.bitmaps.get(i));
        TextView textView = effectHolder.nameText;
        // The label is built from the position, so the first preview reads "Filter 0".
        textView.setText("Filter " + i);

        // The selected entry has its image dimmed with a translucent black filter and its label in
        // the accent color. The progress container is hidden here only when entry 0 is selected;
        // for any other selected entry its visibility is left as it was.
        if (this.selectedPosition == i) {
            effectHolder.image.setColorFilter(Color.parseColor("#96000000"));
            if (this.selectedPosition == 0) {
                effectHolder.progressContainer.setVisibility(View.GONE);
            }
            textView.setTextColor(context.getResources().getColor(R.color.colorAds));
        } else {
            // A fully transparent tint removes the visible dimming from a holder that was selected
            // before it was rebound.
            effectHolder.image.setColorFilter(0);
            effectHolder.progressContainer.setVisibility(View.GONE);
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }
        effectHolder.image.setOnClickListener(new FilterClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = new EffectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.effects_recycler_item, viewGroup, false));
        // viewType equals the position (see getItemViewType), so the item view id is the adapter
        // position the holder was created for.
        viewHolder.itemView.setId(i);
        viewHolder.itemView.setFocusable(false);
        viewHolder.itemView.setFocusableInTouchMode(false);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }


    @Override
    public int getItemCount() {
        return this.bitmaps.size();
    }

    public final class EffectViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView image;
        LinearLayout progressContainer;

        EffectViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.item_image);
            progressContainer = view.findViewById(R.id.progress_text);
            nameText = view.findViewById(R.id.tone_name);
        }

    }


}
