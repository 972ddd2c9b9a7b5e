/*
 * Lists one subcategory's store items in a vertical RecyclerView through a SubStoreAdapter. The
 * items and both category names come from the fragment's arguments under arraylist, category_main
 * and category, and are passed on to the adapter.
 */
package app.editor2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.makeup.ui.SubStoreAdapter;
import norbevel.photoeditor.makeup.face.Model.SubDataModel;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;

public class SubItemsFragment extends Fragment {
    public String category;
    public ArrayList<SubDataModel.Datum.CatArray> items;
    public String categoryMain;
    public RecyclerView recyclerView;

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_sub_dynamic, viewGroup, false);
        // Needs arguments to be set; the serializable arraylist is cast with no element check, so
        // it must hold CatArray items.
        this.items = (ArrayList) getArguments().getSerializable("arraylist");
        this.categoryMain = getArguments().getString("category_main");
        this.category = getArguments().getString("category");
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        getActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(new SubStoreAdapter(this.categoryMain, this.category, this.items, getContext()));
        return inflate;
    }
}
