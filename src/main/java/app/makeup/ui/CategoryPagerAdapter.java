/*
 * Supplies a fragment-state pager with a new SubTattooFragment for each requested page. Every page
 * gets the same category list and both category strings; only the page index under "posss" differs
 * between pages. The page count comes from the constructor, not from the list.
 */
package app.makeup.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;

import java.util.ArrayList;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    private final int count;
    private final ArrayList<SubDataModel.Datum.CatArray> categories;
    String categoryMain;
    String categoryName;

    public CategoryPagerAdapter(FragmentManager fm,
                                int count,
                                ArrayList<SubDataModel.Datum.CatArray> categories , String categoryMain, String categoryName ) {
        super(fm);

        this.count = count;
        this.categories = categories;
        this.categoryMain = categoryMain;
        this.categoryName = categoryName;

    }

    @NonNull
    @Override
    public Fragment getItem(int i) {

        Bundle bundle = new Bundle();
        // The "position" key holds the list size, not the page index. For example, with 6
        // categories, page 2 gets position 6 and posss 2.
        bundle.putInt("position", categories.size());
        bundle.putSerializable("arraylist", categories);
        categories.size();
        bundle.putString("category_main", categoryMain);
        bundle.putString("category", categoryName);
        bundle.putInt("posss", i);
        Fragment categoryTabFragment = new SubTattooFragment();
        categoryTabFragment.setArguments(bundle);
        return categoryTabFragment;

    }

    @Override
    public int getCount() {
        return count;

    }
}
