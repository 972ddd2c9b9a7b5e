/*
 * Lists face-edit tools as icon-and-name rows from a FaceData list, tinting the selected entry
 * with the accent color and the others black. setItems replaces the whole list and redraws it, and
 * binding reads each entry's name, icon resource and selected flag. Three tools, matched by name
 * against the stretch, lift and height strings, show a premium star while AppState.isPremium is
 * false. A row tap reports the tapped item's name to listener.
 */
package app.makeup.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import app.state.AppState;

public final class FaceItemAdapter extends RecyclerView.Adapter {


    /**
     * The adapter owns this list: setItems clears and refills it instead of swapping the
     * reference, so the field can stay final.
     */
    public final ArrayList<FaceData> items = new ArrayList<>();

    public final BaseActivity context;


    public interface OnItemClickListener {
        void onItemClick(String action);
    }

    /**
     * Must be set before the first row tap, because the click handler calls it without a null
     * check.
     */
    public FaceItemAdapter.OnItemClickListener listener;

    public FaceItemAdapter(BaseActivity context) {

        this.context = context;
        LayoutInflater.from(context);
    }


    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int i) {
        FaceItemViewHolder viewHolder = (FaceItemViewHolder) rowHolder;

        viewHolder.nameText.setText("" + ((FaceData) this.items.get(i)).getItem_name());
        ImageView imageView = viewHolder.icon;
        Resources resources = this.context.getResources();

        // getIcon is used as a drawable resource id.
        imageView.setImageDrawable(resources.getDrawable(((FaceData) this.items.get(i)).getIcon()));
        // Both the text and the icon are tinted, so the tint replaces the icon drawable's own
        // colors.
        if (this.items.get(i).isSelected()) {
            viewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.colorAds));
            viewHolder.icon.setColorFilter(this.context.getResources().getColor(R.color.colorAds));
        } else {
            viewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.black));
            viewHolder.icon.setColorFilter(this.context.getResources().getColor(R.color.black));
        }
        ((FaceData) this.items.get(i)).getItem_name();


        // Names are compared case-insensitively with localized strings, so the match follows the
        // device language. AppState.isPremium is read at bind time, so a change in premium status
        // shows only once rows are rebound, for example after setItems.
        if (((FaceData) this.items.get(i)).getItem_name().equalsIgnoreCase(this.context.getString(R.string.stretch))) {
            if (!AppState.isPremium) {
                ((FaceData) this.items.get(i)).getItem_name();
                viewHolder.premiumStar.setVisibility(View.VISIBLE);
            } else {
                ((FaceData) this.items.get(i)).getItem_name();
                // For premium users the star is hidden and made non-clickable.
                viewHolder.premiumStar.setVisibility(View.INVISIBLE);
                viewHolder.premiumStar.setClickable(false);
            }
        } else if (((FaceData) this.items.get(i)).getItem_name().equalsIgnoreCase(this.context.getString(R.string.lift))) {
            if (!AppState.isPremium) {
                ((FaceData) this.items.get(i)).getItem_name();
                viewHolder.premiumStar.setVisibility(View.VISIBLE);
            } else {
                ((FaceData) this.items.get(i)).getItem_name();
                viewHolder.premiumStar.setVisibility(View.INVISIBLE);
                viewHolder.premiumStar.setClickable(false);
            }
        } else if (((FaceData) this.items.get(i)).getItem_name().equalsIgnoreCase(this.context.getString(R.string.height))) {
            if (!AppState.isPremium) {
                ((FaceData) this.items.get(i)).getItem_name();
                viewHolder.premiumStar.setVisibility(View.VISIBLE);
            } else {
                ((FaceData) this.items.get(i)).getItem_name();
                viewHolder.premiumStar.setVisibility(View.INVISIBLE);
                viewHolder.premiumStar.setClickable(false);
            }
        } else {
            ((FaceData) this.items.get(i)).getItem_name();
            // Any other tool has its star hidden and made non-clickable.
            viewHolder.premiumStar.setVisibility(View.INVISIBLE);
            viewHolder.premiumStar.setClickable(false);
        }


    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaceItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face, parent, false));
    }


    /**
     * Copies the entries into items, so later changes to the caller's list do not reach the
     * adapter until setItems is called again. notifyDataSetChanged rebinds every row, which also
     * picks up a changed premium state.
     */
    public void setItems(List<FaceData> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }


    public final class FaceItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView icon;
        ImageView premiumStar;

        FaceItemViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.item_icon);
            premiumStar = view.findViewById(R.id.img_priumum_star);
            nameText = view.findViewById(R.id.txt_itemName);

            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // -1 is RecyclerView.NO_POSITION, returned while the row has no adapter
                    // position, for example during a pending update. The size check guards against
                    // a position past the end of the current list.
                    if (FaceItemViewHolder.this.getAdapterPosition() != -1) {
                        int position = FaceItemViewHolder.this.getAdapterPosition();
                        if (position < FaceItemAdapter.this.items.size()) {
                            FaceItemAdapter.this.listener.onItemClick((FaceItemAdapter.this.items.get(FaceItemViewHolder.this.getAdapterPosition())).getItem_name());
                        }
                    }
                }
            });
        }

    }
}
