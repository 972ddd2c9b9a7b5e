/*
 * Returns the filter panel from its sub-list to the main view by hiding the sub-adapter row and
 * showing the filter list and done bar again.
 */
package app.editor2;

import android.view.View;

public final class FilterBackClickListener implements View.OnClickListener {
    public final FilterEditFragment fragment;

    public FilterBackClickListener(FilterEditFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.subAdapterLayout.setVisibility(View.GONE);
        this.fragment.filterList.setVisibility(View.VISIBLE);
        this.fragment.doneLayout.setVisibility(View.VISIBLE);
    }
}
