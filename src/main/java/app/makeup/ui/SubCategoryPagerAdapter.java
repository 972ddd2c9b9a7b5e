/*
 * Feeds a fragment-state pager with one CategoryTabFragment per top-level category. Page i gets
 * its own index, the CatArray list and name of categories[i], and the main category name shared by
 * all pages.
 */
package app.makeup.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;

import java.util.ArrayList;

import app.editor2.CategoryTabFragment;

public final class SubCategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount. It must not exceed categories.size(), or getItem throws
     * IndexOutOfBoundsException for the extra pages.
     */
    private final int count;
    final String categoryMain;
    private final ArrayList<SubDataModel.Datum> categories;

    public SubCategoryPagerAdapter(FragmentManager fm,
                                   int count,
                                   ArrayList<SubDataModel.Datum> categories , String categoryMain) {
        super(fm);

            this.count = count;
            this.categories = categories;
        this.categoryMain = categoryMain;


    }

    @NonNull
    @Override
    public Fragment getItem(int i) {

        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        // The list goes in as a Serializable, so the fragment reads it back with getSerializable.
        bundle.putSerializable("arraylist", categories.get(i).catArray);
        bundle.putString("category", categories.get(i).catName);
        bundle.putString("category_main", categoryMain);
        Fragment categoryTabFragment = new CategoryTabFragment();
        categoryTabFragment.setArguments(bundle);
        return categoryTabFragment;

    }

    @Override
    public int getCount() {
        return count;

    }
}
