/*
 * Binds a list of entries to cells inflated from item_more_app. Each cell shows the entry's name
 * and its icon, loaded by Glide. The adapter holds the very list it was given, so the caller
 * changes that list and then notifies the adapter. The static openStore is shared with the banner
 * pager.
 */
package moreapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;

/**
 * The more-apps grid: each cell shows an app's icon and name, and a tap opens the app's store page.
 */
public final class GridAdapter extends RecyclerView.Adapter<GridAdapter.ItemHolder> {
    public final Context context;
    public final ArrayList<ItemModel> items;

    public GridAdapter(Context context, ArrayList<ItemModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Opens the store page of packageName, in the store app when there is one, else in a browser.
     */
    public static void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell view itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final ItemModel item = items.get(position);
        holder.name.setText(item.name);
        Glide.with(context).load(item.icon).into(holder.icon);
        // Holders are reused, so the listener is set again on every bind to capture the entry now
        // at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(context, item.packageName);
            }
        });
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, not on every bind.
            icon = itemView.findViewById(R.id.img_icon);
            name = itemView.findViewById(R.id.txt_name);
        }
    }
}
