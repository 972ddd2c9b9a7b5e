/*
 * Shows a screen of other apps held in the shared AppState.moreApps list, with a banner pager and
 * dot indicator on top and a three-column grid below. When the list is empty on creation, a Volley
 * JSON request to AppState's more-apps address is queued, with a ResponseListener given this
 * activity. Otherwise setupViews builds both views at once. setupViews reads the list when it is
 * called, so it needs the list already filled.
 */
package norbevel.photoeditor.makeup.face.MoreApp;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.R;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.state.AppState;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import moreapps.BannerPagerAdapter;
import moreapps.ErrorListener;
import moreapps.GridAdapter;
import moreapps.ItemModel;
import moreapps.JsonRequest;
import moreapps.ResponseListener;

import com.android.volley.toolbox.Volley;

public class PlayStoreActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_store);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        RelativeLayout relativeLayout = findViewById(R.id.toolvbar);
        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        if (AppState.moreApps == null) {
            AppState.moreApps = new ArrayList<>();
        }
        // A non-null but empty list means nothing is loaded yet, and a fresh list object replaces
        // it before the request starts.
        if (AppState.moreApps.size() < 1) {
            AppState.moreApps = new ArrayList<>();
            Volley.newRequestQueue(this).add(new JsonRequest(AppState.url(AppState.moreAppsUrl), new ResponseListener(this, this), new ErrorListener()));
        } else {
            setupViews();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume is reported to AppState with this activity.
        AppState.onActivityResumed(this);
    }

    public final void setupViews() {
        AutoScrollViewPager autoScrollViewPager = findViewById(R.id.viewpager);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setInterval(3000);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        autoScrollViewPager.setAdapter(new BannerPagerAdapter(getSupportFragmentManager()));
        ((DotsIndicator) findViewById(R.id.dots_indicator)).setViewPager(autoScrollViewPager);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ArrayList<ItemModel> arrayList = new ArrayList<>();
        // With 10 entries, indices 4 to 9 go to the grid: six items in two rows of three. With
        // four or fewer entries the grid gets an empty list, and with none it gets no layout
        // manager or adapter at all.
        if (AppState.moreApps != null && AppState.moreApps.size() > 0) {
            // The first four entries are shown in the pager, the rest in the grid
            for (int i = 4; i < AppState.moreApps.size(); i++) {
                arrayList.add(AppState.moreApps.get(i));
            }
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new GridAdapter(this, arrayList));
        }
    }
}
