/*
 * Shows the sticker packs of one category in a RecyclerView. Each row loads the pack's main image
 * through Glide, shows its name and sticker total, and marks premium packs with a pro icon for
 * users who are not premium. A tap goes to a PackClickListener carrying the adapter and the
 * position.
 */
package app.makeup.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;
import norbevel.photoeditor.makeup.face.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.state.AppState;

public final class SubStoreAdapter extends RecyclerView.Adapter {
    String categoryName;
    String mainCategory;
    ArrayList<SubDataModel.Datum.CatArray> items = new ArrayList<>();
    public final Context context;

    public SubStoreAdapter(String mainCategory,String categoryName,  ArrayList<SubDataModel.Datum.CatArray> items, Context context ) {
        // Keeps the caller's list itself in place of the empty list from the field initializer, so
        // later edits to that list appear after a notify call.
        this.items = items;
        this.context = context;


        this.mainCategory = mainCategory;
        this.categoryName = categoryName;



    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder recyclerView, int itemPosition) {
        SubStoreViewHolder viewHolder = (SubStoreViewHolder) recyclerView;
        // AppState.isPremium is read at bind time. The pro icon shows only when the user is not
        // premium and the pack's premium string equals "true" in any case, for example "TRUE". A
        // null premium value throws here.
        if (!AppState.isPremium) {
            if (items.get(itemPosition).premium.equalsIgnoreCase("true")) {
                viewHolder.proIcon.setVisibility(View.VISIBLE);

            } else {
                viewHolder.proIcon.setVisibility(View.GONE);

            }
        } else {
            viewHolder.proIcon.setVisibility(View.GONE);
        }
        // The image address goes through AppState.url first. The placeholder shows until the image
        // arrives, and ImageLoadListener receives the holder to react to load results.
        Glide.with(context)
                        .load(AppState.url(items.get(itemPosition).main_image))
                .placeholder(R.drawable.bg_placeholder)

                .listener(new ImageLoadListener(viewHolder))
                .into(viewHolder.imageView);


        viewHolder.nameText.setText(items.get(itemPosition).name);
        // For example, a total of 12 gives "12 Stickers".
        viewHolder.totalText.setText(items.get(itemPosition).total + " Stickers");

        // A new listener is created on each bind, so it captures the current position.
        viewHolder.itemView.setOnClickListener(new PackClickListener(this, itemPosition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int rowType) {
        return new SubStoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_store_item, viewGroup, false));
    }

    public final class SubStoreViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView totalText;
        public ImageView imageView;
        public ImageView proIcon;
        ProgressBar progressBar;

        SubStoreViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.img_View);
            proIcon = view.findViewById(R.id.img_pro);
            nameText = view.findViewById(R.id.txt_cat);
            totalText = view.findViewById(R.id.txt_total);
            progressBar = view.findViewById(R.id.progressBar);

        }

    }

}
