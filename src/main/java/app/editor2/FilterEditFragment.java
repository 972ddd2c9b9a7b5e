/*
 * Builds the filter panel: a category row of three preset groups and a horizontal row of preview
 * thumbnails, each the source image shrunk to 100 pixels wide and rendered through one filter by
 * CGENativeLibrary. onCreateView does all the setup and hands each control to a listener class in
 * this package that keeps a reference back to the fragment's public fields. Only the first group's
 * previews are rendered here, with "none" selected. Done and close report to the listener field as
 * an ImageEditingCallback, and a back button returns from the sub-list to the main list.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.ImageEditingCallback;
import norbevel.photoeditor.makeup.face.Model.FiltersType;
import norbevel.photoeditor.makeup.face.R;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import app.makeup.ui.EffectsAdapter;
import app.makeup.ui.FilterTypeAdapter;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.wysaid.nativePort.CGENativeLibrary;

@SuppressLint("WrongConstant")
public class FilterEditFragment extends Fragment {

    public RecyclerView filterList, categoryList;

    public LinearLayout subAdapterLayout;
    public ImageView doneButton, closeButton, backButton;
    public EffectsAdapter filterAdapter;
    public TextView titleText;
    public CardView showOriginalCard;
    public RelativeLayout seekBarLayout, doneLayout;

    /**
     * Image the thumbnails are made from; null after the no-argument constructor, which means no
     * lists are built.
     */
    public Bitmap sourceBitmap;
    public String currentFilter;
    public String currentTypeDefault = "Type0";

    public RangeSeekBarView seekBar;
    public FilterIntensityListener seekBarListener;

    /**
     * Only the bitmap is kept; the context argument is not stored.
     */
    public FilterEditFragment(Context context, Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_text_edit_dialog, container, false);

        showOriginalCard = view.findViewById(R.id.img_show_original);
        seekBarLayout = view.findViewById(R.id.li_seekbar);
        seekBar = view.findViewById(R.id.seekbar_text);
        // The intensity bar starts hidden.
        seekBarLayout.setVisibility(View.GONE);

        doneLayout = view.findViewById(R.id.li_done);
        closeButton = view.findViewById(R.id.img_close_text);
        doneButton = view.findViewById(R.id.img_done_text);
        backButton = view.findViewById(R.id.img_back_text);
        filterList = view.findViewById(R.id.rv_edittext);
        subAdapterLayout = view.findViewById(R.id.li_subAdapter);
        RecyclerView subAdapterList = view.findViewById(R.id.rv_sub_adapter);

        filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        seekBarListener = new FilterIntensityListener(this);
        // Back hides the sub-list and restores the filter list and done bar.
        backButton.setOnClickListener(new FilterBackClickListener(this));
        // With max 100, FilterIntensityListener turns progress into a ratio; for example, 75 gives
        // 0.75.
        seekBar.setMax(100);
        showOriginalCard.setOnTouchListener(new FilterOriginalTouchListener(this));

        titleText = view.findViewById(R.id.txt_selected_title);
        categoryList = view.findViewById(R.id.rv_category);
        this.categoryList.setVisibility(View.VISIBLE);
        this.categoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(this.getString(R.string.filter));
        this.doneLayout.setVisibility(View.VISIBLE);
        // With no bitmap, neither list gets an adapter and filterAdapter stays null.
        if (this.sourceBitmap != null) {
            Bitmap bitmap = this.sourceBitmap;
            Bitmap sourceCopy = bitmap.copy(bitmap.getConfig(), true);
            // Thumbnail height that keeps the aspect ratio at width 100, by integer division: a
            // 1080x1920 source gives 1920*100/1080 = 177. createScaledBitmap needs this to come
            // out at least 1.
            int i = sourceCopy.getHeight() * 100 / sourceCopy.getWidth();
            Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 100, i, true);
            // This local shadows the categoryList field, so below, this.categoryList is the
            // RecyclerView and categoryList is the group data.
            ArrayList<FiltersType> categoryList = new ArrayList<>();

            ArrayList<String> filterNames1 = new ArrayList<>();
            ArrayList<String> filterNames2 = new ArrayList<>();
            ArrayList<String> filterNames3 = new ArrayList<>();

            // Each group begins with "none" ahead of its presets, so a group of n presets has n +
            // 1 entries.
            filterNames1.add("none");
            int presetCount;
            int filterIndex;
            String filterName;
            String[] presetFilters = AppState.type0Filters;
            presetCount = presetFilters.length;
            for (filterIndex = 0; filterIndex < presetCount; ++filterIndex) {
                filterName = presetFilters[filterIndex];
                filterNames1.add(filterName);
            }
            categoryList.add(new FiltersType("Type 0", filterNames1));

            filterNames2.add("none");
            presetFilters = AppState.type1Filters;
            presetCount = presetFilters.length;
            for (filterIndex = 0; filterIndex < presetCount; ++filterIndex) {
                filterName = presetFilters[filterIndex];
                filterNames2.add(filterName);
            }
            categoryList.add(new FiltersType("Type 1", filterNames2));

            filterNames3.add("none");
            presetFilters = AppState.type2Filters;
            presetCount = presetFilters.length;
            for (filterIndex = 0; filterIndex < presetCount; ++filterIndex) {
                filterName = presetFilters[filterIndex];
                filterNames3.add(filterName);
            }
            categoryList.add(new FiltersType("Type 2", filterNames3));

            FilterTypeAdapter categoryAdapter = new FilterTypeAdapter(getContext(), categoryList);
            // The category listener keeps the thumbnail alongside the fragment.
            categoryAdapter.listener = new FilterTypeClickListener(this, thumbnail);
            this.categoryList.setAdapter(categoryAdapter);

            // Replaces the manager set on filterList earlier.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.filterList.setLayoutManager(linearLayoutManager);

            ArrayList<Bitmap> filtered_list = new ArrayList<>();
            // One preview per name in group 0, at full intensity 1, run on the 100-pixel thumbnail
            // rather than the full image; filtered_list stays index-aligned with the name list,
            // and EffectsAdapter gets both.
            for (filterIndex = 0; filterIndex < categoryList.get(0).getFilter().size(); ++filterIndex) {
                filtered_list.add(CGENativeLibrary.cgeFilterImage_MultipleEffects(thumbnail, categoryList.get(0).getFilter().get(filterIndex), 1f));
            }

            List<String> filter = categoryList.get(0).getFilter();
            this.filterAdapter = new EffectsAdapter(getContext(), filtered_list, filter);
            this.filterList.setAdapter(this.filterAdapter);
            this.filterAdapter.listener = new SubFilterClickListener(this);
            // Position 0 is "none", the first name added to group 0.
            this.filterAdapter.selectedPosition = 0;
            this.filterAdapter.notifyDataSetChanged();
        } else {
            Objects.toString(this.sourceBitmap);
        }

        // Clickable is off for 500 ms to drop repeated taps; done reports true to onEditFinished,
        // close reports false, and nothing is sent while listener is null.
        doneButton.setOnClickListener(v -> {
            doneButton.setClickable(false);
            new Handler().postDelayed(() -> doneButton.setClickable(true), 500);
            if (FilterEditFragment.this.listener != null) {
                ((ImageEditingCallback) FilterEditFragment.this.listener).onEditFinished(true);
            }
        });

        closeButton.setOnClickListener(v -> {
            closeButton.setClickable(false);
            new Handler().postDelayed(() -> closeButton.setClickable(true), 500);
            if (FilterEditFragment.this.listener != null) {
                ((ImageEditingCallback) FilterEditFragment.this.listener).onEditFinished(false);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        this.listener = null; // Reset the listener to ensure the interface link is detached.
        super.onDetach();
    }

    /**
     * Set from outside; each call through it casts it to ImageEditingCallback, and onDetach clears
     * it.
     */
    public FilterEditListener listener;

    /**
     * Framework constructor; sourceBitmap stays null, so onCreateView builds no lists.
     */
    public FilterEditFragment() {}

    /**
     * Declares no methods; callers reach ImageEditingCallback's members by casting.
     */
    public interface FilterEditListener {
    }
}
