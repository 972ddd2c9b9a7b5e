/*
 * Shows one store category as a row of tabs over a view pager. onCreateView reads the category
 * argument, queues a CategoryRequest on the shared HttpQueue and links pager and tabs so each
 * follows the other. The tabs, the categories list and the pager adapter are filled in later, when
 * CategoryResponseListener gets the reply.
 */
package app.editor2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;
import norbevel.photoeditor.makeup.face.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import network.HttpQueue;

public class CategoryFragment extends Fragment {
    public String category;
    public ArrayList<SubDataModel.Datum> categories = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_maincat, viewGroup, false);
        // Needs arguments holding a serializable category string; without arguments this throws.
        this.category = (String) getArguments().getSerializable("category");
        this.tabLayout = (TabLayout) inflate.findViewById(R.id.sub_tab);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.sub_viewpager);
        this.categories = new ArrayList<>();
        CategoryRequest categoryRequest = new CategoryRequest(new CategoryResponseListener(this, this.category), new CategoryErrorListener(), this.category);
        HttpQueue.getInstance(getActivity()).add(categoryRequest);
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // Tabs from the reply are added after this line runs, so the limit only counts tabs
        // already present in the layout.
        this.viewPager.setOffscreenPageLimit(this.tabLayout.getTabCount());
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                CategoryFragment.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return inflate;
    }
}
