/*
 * Builds a tab strip and a matching pager for a list of sub-categories passed in the fragment
 * arguments. onCreateView reads the list and two category strings, then adds one custom tab per
 * entry, with its icon loaded by Glide and a premium badge. It then hands the tab count, list and
 * strings to a CategoryPagerAdapter. Two listeners keep the visible page and the selected tab in
 * step in both directions.
 */
package app.editor2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.state.AppState;
import app.makeup.ui.CategoryPagerAdapter;
import norbevel.photoeditor.makeup.face.Model.SubDataModel;
import norbevel.photoeditor.makeup.face.R;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CategoryTabFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Holds only the badge view of the last tab built, because each pass of the tab loop
     * overwrites it.
     */
    public ImageView premiumBadge;


    public ArrayList<SubDataModel.Datum.CatArray> categories  = new ArrayList<>();
    public String mainCategory;
    public String category;


    public CategoryTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tattoo, container, false);


        // the position argument is read but not used
        ((Integer) getArguments().getSerializable("position")).intValue();
        // The list arrives as a Serializable; an empty list gives no tabs and an adapter built
        // with a count of 0.
        categories = (ArrayList<SubDataModel.Datum.CatArray>) getArguments().getSerializable("arraylist");
        mainCategory = getArguments().getString("category_main");
        category = getArguments().getString("category");

        tabLayout = view.findViewById(R.id.tabLayout);

        viewPager = view.findViewById(R.id.pager);





        // onCreateView runs on the main thread, so runOnUiThread runs this block at once instead
        // of queuing it; that is why getTabCount() below already counts every tab added here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < categories.size(); i++) {

                    TabLayout.Tab newTab = tabLayout.newTab();

                    String tabImageUrl = categories.get(i).image;
                    String tabName = categories.get(i).name;

                    // A fresh tab layout is inflated for each entry, with no parent, so each tab
                    // owns its own icon and badge views.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.mytebview, null);
                    ImageView tabIv = view.findViewById(R.id.icon);
                    premiumBadge = view.findViewById(R.id.txt_try);

                    Glide.with(getActivity()).load(AppState.url(tabImageUrl)).into(tabIv);

                    newTab.setCustomView(view);
                    // The badge shows only for a non-premium user on an entry whose premium string
                    // equals "true", ignoring case; a null premium field throws here.
                    if(!AppState.isPremium){
                        if (categories.get(i).premium.equalsIgnoreCase("true"))
                        premiumBadge.setVisibility(View.VISIBLE);
                        else
                            premiumBadge.setVisibility(View.GONE);

                    }else
                        premiumBadge.setVisibility(View.GONE);

                    TabLayout.TabView tabView = newTab.view;
                    if (tabView != null) {
                        tabView.requestLayout();
                    }

                    tabLayout.addTab(newTab);


                }
            }
        });

        // The page count comes from the tabs just added, so it equals categories.size().
        final CategoryPagerAdapter adapter = new CategoryPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), categories, mainCategory, category);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A swipe in the pager moves the tab indicator; the listener below does the reverse, so a
        // tapped tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });


        return view;
    }


}
