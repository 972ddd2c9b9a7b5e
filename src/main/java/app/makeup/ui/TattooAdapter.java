/*
 * Shows image files from a list of paths as thumbnails loaded by Glide. Tapping a row creates an
 * ImageFileClickListener for that position, which decodes the full file itself and passes the
 * result to the listener given to the constructor. paths is public so that this click handler can
 * read it by position.
 */
package app.makeup.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class TattooAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list, which the adapter keeps by reference. Both getItemCount
     * and the click handler read it.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Required at construction and called from ImageFileClickListener on every tap.
     */
    public final OnBitmapSelectedListener listener;

    public interface OnBitmapSelectedListener {
        void onBitmapSelected(BitmapDrawable bitmap);
    }

    public TattooAdapter(ArrayList<String> paths, Context context, OnBitmapSelectedListener listener) {
        this.paths = paths;
        this.context = context;
        // Built once from the constructor's context and reused for each new row.
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TattooViewHolder viewHolder = (TattooViewHolder) holder;

        // Load the image using Glide
        Glide.with(context)
                .load(paths.get(position))
                .into(viewHolder.thumbnail);

        viewHolder.itemView.setOnClickListener(new ImageFileClickListener(this, position));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TattooViewHolder(inflater.inflate(R.layout.item_tattoo, parent, false));
    }

    public final class TattooViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;






        public TattooViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_list_stker);





        }


    }
}
