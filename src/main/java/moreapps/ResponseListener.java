package moreapps;

import android.app.Activity;

import com.android.volley.Response;

import norbevel.photoeditor.makeup.face.MoreApp.PlayStoreActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.state.AppState;

/**
 * Fills AppState.moreApps from the more-apps answer and builds the screen's pager and grid. An
 * entry that cannot be read is skipped; the rest are kept.
 */
public final class ResponseListener implements Response.Listener<JSONArray> {
    public final Activity context;
    public final PlayStoreActivity activity;

    public ResponseListener(Activity context, PlayStoreActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        for (int i = 0; i < response.length(); i++) {
            JSONObject object = response.optJSONObject(i);
            if (object == null) {
                continue;
            }
            ItemModel item = new ItemModel();
            item.name = object.optString("name");
            item.packageName = object.optString("package");
            item.icon = object.optString("icon");
            item.banner = object.optString("banner");
            AppState.moreApps.add(item);
        }
        // The screen may have been closed while the request ran.
        if (!context.isFinishing()) {
            activity.setupViews();
        }
    }
}
