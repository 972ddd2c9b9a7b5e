/*
 * Opens PackShowActivity for a tapped store pack and copies that pack's fields plus the adapter's
 * main and sub category names into intent extras.
 */
package app.makeup.ui;

import android.content.Intent;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.PackShowActivity;

public final class PackClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is created and used to index holder.items at click time, so the list
     * must still contain that position.
     */
    public final int position;
    /**
     * The SubStoreAdapter that supplies the context, the items and both category names.
     */
    public final SubStoreAdapter holder;

    public PackClickListener(SubStoreAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(holder.context, PackShowActivity.class);
        intent.putExtra("id", holder.items.get(position).id);
        intent.putExtra("total", holder.items.get(position).total);
        intent.putExtra("name", holder.items.get(position).name);
        intent.putExtra("category_main", holder.mainCategory);
        intent.putExtra("category", holder.categoryName);
        intent.putExtra("premium", holder.items.get(position).premium);
        intent.putExtra("preview_image", holder.items.get(position).preview_image);
        intent.putExtra("demo_image", holder.items.get(position).demo_image);
        intent.putExtra("image", holder.items.get(position).image);
        intent.putExtra("zip", holder.items.get(position).zip);
        intent.putExtra("zip_size", holder.items.get(position).zip_size);
        holder.context.startActivity(intent);
    }
}
