/*
 * Store screen that loads category tabs from the server when online, or shows a no-connection
 * layout and waits for a network broadcast before loading. onCreate applies the saved language,
 * wires the back and send buttons, and links the TabLayout and ViewPager in both directions.
 * loadCategories resets mainCats and queues a CategoryRequest whose CategoryResponseListener fills
 * the tabs, pager and list through this activity's public fields. The receiver registered when
 * starting offline is unregistered in onDestroy.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import norbevel.photoeditor.makeup.face.Model.MainCatModel;
import norbevel.photoeditor.makeup.face.R;

import com.google.android.material.tabs.TabLayout;

import app.state.AppState;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class StoreActivity extends androidx.appcompat.app.AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout noInternetLayout;
    /**
     * Set only when the activity starts offline; otherwise it stays null, which onDestroy checks
     * before unregistering.
     */
    public StoreNetworkReceiver networkReceiver;
    public SharedPreferences sharedPreferences;
    /**
     * Category models in tab order, appended by CategoryResponseListener and replaced by a new
     * list on each loadCategories call.
     */
    public ArrayList<MainCatModel> mainCats = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        // The saved language is applied before super.onCreate and setContentView, so whatever it
        // changes is in place before the layout is inflated.
        sharedPreferences = getSharedPreferences("language_change", MODE_PRIVATE);
        String string = sharedPreferences.getString("check_language", "");
        sharedPreferences.getBoolean("checkkk", false);
        AppState.applyLanguage(this, string);
        super.onCreate(bundle);
        setContentView(R.layout.activity_store);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        noInternetLayout = findViewById(R.id.rel_internet);
        Button send = findViewById(R.id.send);
        // This button only shows a toast asking for a connection; the reload itself is started by
        // the network receiver.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(StoreActivity.this, getResources().getString(R.string.please_connect_internet), Toast.LENGTH_SHORT).show();
            }
        });
        // The request is queued before tabLayout and viewPager are looked up below; Volley
        // delivers the response later on the main thread, after onCreate has assigned them.
        if (AppState.isNetworkAvailable(this)) {
            loadCategories();
        } else {
            try {
                networkReceiver = new StoreNetworkReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
            }
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        tabLayout = findViewById(R.id.main_tab);
        viewPager = findViewById(R.id.viewpager);
        // Page swipes update the selected tab, and the tab listener below moves the pager, so the
        // two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The tab count is read right after inflation, before any response has added tabs, so the
        // limit is the layout's initial count.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.onActivityResumed(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Creates a new request queue on each call; the response listener appends to the fresh
     * mainCats list made here.
     */
    public void loadCategories() {
        mainCats = new ArrayList();
        Volley.newRequestQueue(this).add(new CategoryRequest(AppState.url(AppState.storeCategoriesUrl), new CategoryResponseListener(this), new CategoryErrorListener()));
    }

    /**
     * Listens for Wi-Fi and connectivity broadcasts while the screen waits offline, hiding the
     * offline layout and loading categories once a network is reported available.
     */
    public final class StoreNetworkReceiver extends BroadcastReceiver {
        public boolean firstReceive = true;

        public StoreNetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.firstReceive) {
                this.firstReceive = false;
            }
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network_info_wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo network_info_mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // a device without wifi or mobile hardware reports no info for that type
            if (((network_info_wifi != null && network_info_wifi.isAvailable())
                    || (network_info_mobile != null && network_info_mobile.isAvailable()))
                    && AppState.isNetworkAvailable(context)) {
                // Both the per-type availability and AppState's own check must pass; the receiver
                // stays registered afterwards, so each later qualifying broadcast queues another
                // request and resets mainCats.
                noInternetLayout.setVisibility(View.GONE);
                loadCategories();
            }
        }
    }
}
