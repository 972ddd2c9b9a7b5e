/*
 * Lists filter categories as text tabs in a RecyclerView and colors the tab at selectedPosition
 * with the accent color and all others black. The constructor copies the caller's list, so later
 * changes to that list are not seen. Each bind hands the row's position to
 * FilterTypeTabClickListener, which reacts to taps on the row container.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Model.FiltersType;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;

public final class FilterTypeAdapter extends RecyclerView.Adapter<FilterTypeAdapter.FilterTypeViewHolder> {

    public final Context context;
    public FilterTypeListener listener;
    /**
     * Starts at 0, so the first tab is highlighted until it is changed.
     */
    public int selectedPosition = 0;
    public final ArrayList items;

    public interface FilterTypeListener {
    }

    public FilterTypeAdapter(Context context, ArrayList arrayList) {
        items = new ArrayList();
        this.context = context;
        // Clearing the new list first is a no-op; addAll copies the references, decoupling this
        // list from the caller's.
        items.clear();
        items.addAll(arrayList);
    }

    public final class FilterTypeViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout container;

        public FilterTypeViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_title);
            container = (LinearLayout) view.findViewById(R.id.li_main);
        }
    }

    @Override
    public final long getItemId(int i) {
        // Uses the position as the id, so ids shift if items are inserted or removed.
        return i;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(FilterTypeViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        FilterTypeViewHolder filterTypeViewHolder = viewHolder;
        if (selectedPosition == i) {
            filterTypeViewHolder.title.setTextColor(context.getResources().getColor(R.color.colorAds));
        } else {
            filterTypeViewHolder.title.setTextColor(context.getResources().getColor(R.color.black));
        }
        filterTypeViewHolder.title.setText(((FiltersType) items.get(i)).getTitle());
        // The position is captured at bind time; it stays correct only while the list is refreshed
        // after every change.
        filterTypeViewHolder.container.setOnClickListener(new FilterTypeTabClickListener(this, i));
    }

    @Override
    public final FilterTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterTypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_type, viewGroup, false));
    }
}
