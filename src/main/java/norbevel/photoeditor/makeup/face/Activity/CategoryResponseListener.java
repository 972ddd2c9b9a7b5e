/*
 * Turns the category JSON response into StoreActivity's tabs and pager. Each entry of the all_cat
 * array whose main_cat is sticker or body, ignoring case, is added to the activity's mainCats list
 * and gets a tab. A pager adapter is then built from the tab count and that list, and the first
 * page is selected. It writes straight into the activity's public fields, so those views must
 * already be assigned when the response arrives.
 */
package norbevel.photoeditor.makeup.face.Activity;

import norbevel.photoeditor.makeup.face.Model.MainCatModel;

import com.google.android.material.tabs.TabLayout;

import app.makeup.ui.MainCatPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;

public final class CategoryResponseListener implements Response.Listener {
    public final StoreActivity activity;

    public CategoryResponseListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        String s = (String) obj;
        try {
            JSONArray jSONArray = new JSONObject(s).getJSONArray("all_cat");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                MainCatModel model = new MainCatModel();
                model.catName = jSONObject.getString("main_cat");
                // Other names are skipped, so for entries sticker, frame and Body two tabs are
                // added and two models are appended.
                if (model.catName.equalsIgnoreCase("sticker") || model.catName.equalsIgnoreCase("body")) {
                    activity.mainCats.add(model);
                    TabLayout.Tab tab = activity.tabLayout.newTab();
                    tab.setText(model.catName);
                    activity.tabLayout.addTab(tab);
                }
            }
            MainCatPagerAdapter adapter = new MainCatPagerAdapter(activity.getSupportFragmentManager(), activity.tabLayout.getTabCount(), activity.mainCats);
            activity.viewPager.setAdapter(adapter);
            activity.viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
