/*
 * Shows one swatch per entry of AppState.colors, tints each row's background with that color, and
 * shows a white check only at selectedIndex. A tap moves the selection and refreshes the rows.
 * When a listener is set, the tap also starts a new thread that runs ColorApplyTask with the
 * listener, cast to SkinColorListener, and the chosen index.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.bodyheight.ColorApplyTask;
import app.bodyheight.SkinColorListener;
import app.state.AppState;
import androidx.core.graphics.drawable.DrawableCompat;

import norbevel.photoeditor.makeup.face.R;

/**
 * Color swatch list; the selected swatch shows a check icon.
 */
public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ColorListener listener;
    /**
     * Index into AppState.colors. It starts at 0, so the first swatch shows the check before any
     * tap.
     */
    public int selectedIndex = 0;

    public interface ColorListener {
    }

    public ColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // The count follows AppState.colors directly, so replacing that array needs a notify on
        // this adapter.
        return AppState.colors.length;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder swatchHolder = (ColorViewHolder) viewHolder;
        // DrawableCompat.wrap lets setTint apply on older platform drawables. The tint is
        // reapplied on each bind because recycled rows keep their old color.
        DrawableCompat.setTint(DrawableCompat.wrap(swatchHolder.background.getBackground()), AppState.colors[position]);
        swatchHolder.checkIcon.setColorFilter(this.context.getResources().getColor(R.color.white));
        // Both branches set the visibility, so a recycled row does not keep a stale check.
        if (this.selectedIndex == position) {
            swatchHolder.checkIcon.setVisibility(android.view.View.VISIBLE);
        } else {
            swatchHolder.checkIcon.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_color, viewGroup, false));
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout background;
        public final ImageView checkIcon;

        public class ItemClickListener implements View.OnClickListener {
            public ItemClickListener() {
            }

            @Override
            public final void onClick(View view) {
                ColorViewHolder holder = ColorViewHolder.this;
                // Also checks the position against colors.length, in case the array got shorter
                // since the row was bound.
                if (holder.getAdapterPosition() != -1 && holder.getAdapterPosition() < AppState.colors.length) {
                    ColorAdapter adapter = ColorAdapter.this;
                    int previous = adapter.selectedIndex;
                    adapter.selectedIndex = holder.getAdapterPosition();
                    // Example: moving from 2 to 5 redraws row 2 without its check and row 5 with
                    // it.
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedIndex);
                    if (adapter.listener != null) {
                        int selected = adapter.selectedIndex;
                        // The listener must be a SkinColorListener. Each tap starts its own
                        // thread, so quick repeated taps start several.
                        SkinColorListener skinColorListener = (SkinColorListener) adapter.listener;
                        new Thread(new ColorApplyTask(skinColorListener, selected)).start();
                    }
                    // A full refresh follows on every tap, whether or not a listener is set.
                    adapter.notifyDataSetChanged();
                }
            }
        }

        public ColorViewHolder(View view) {
            super(view);
            this.background = (LinearLayout) view.findViewById(R.id.li_back);
            this.checkIcon = (ImageView) view.findViewById(R.id.img_check);
            view.setOnClickListener(new ItemClickListener());
        }
    }
}
