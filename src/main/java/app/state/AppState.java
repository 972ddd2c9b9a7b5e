package app.state;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import norbevel.photoeditor.makeup.face.Model.Text_items_data;

import java.util.ArrayList;
import java.util.Locale;

import moreapps.ItemModel;

/**
 * Static state shared by the screens and the editor: the premium flag, the language mode, the
 * server URLs, the saved-images folder and the current picture and tool of the editor.
 */
public final class AppState {

    // Premium: set by every purchase path, read by every ad and premium gate.
    public static boolean isPremium = false;
    // An ad is on screen, so no second one is started.
    public static boolean adShowing = false;

    // 10 when the language screen opens at first start (back closes the app), 0 from the settings.
    public static int languageOpenMode = 0;

    // Base of every server URL (scheme://host[:port]). null keeps the hosts as written; a run or a
    // test points it at a server on this machine.
    public static String serverBase = null;

    public static String imageListUrl = "https://images.example/api/images";
    public static String imageBaseUrl = "https://images.example/api/";
    public static String storeCategoriesUrl = "https://store.example/store_api/data.php";
    public static String moreAppsUrl = "https://moreapps.example/moreapps";
    public static String privacyPolicyUrl = "https://privacy.example/privacy_policy.html";

    // Saved images, with the trailing "/" that readers append a file name to.
    public static String savedFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/MakeupFaceEditor/";

    public static ArrayList<ItemModel> moreApps = new ArrayList<>();

    // Editor pictures.
    public static Bitmap bitmap;
    public static Bitmap currentBitmap;
    public static Bitmap originalBitmap;
    public static Bitmap editedBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap savedBitmap;
    public static Bitmap cachedEditResult;
    public static Bitmap cachedEditSource;

    // Editor tool and option names, compared with the string resources.
    public static String currentType = "";
    public static String selectedTool = "";
    public static String currentMode = "";
    public static String currentTitle = "";
    public static String selectedOption = "";
    public static String selectedItemName = "";
    public static String brushType = "";
    public static String filterName = "";
    public static int savedAlpha = 255;

    // One record per text or stroke view, and its font path (null until one is picked), by the
    // view's index.
    public static ArrayList<Text_items_data> textItems = new ArrayList<>();
    public static ArrayList<String> fontPaths = new ArrayList<>();

    // Brush and skin colours.
    public static int[] colors = {0xFFF1C27D, 0xFFE0AC69, 0xFFC68642, 0xFF8D5524, 0xFFFFDBAC,
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF1E88E5, 0xFF43A047, 0xFFFDD835, 0xFF000000,
            0xFFFFFFFF};

    // Filter rules for the three filter categories, and the whiten tool's rule.
    public static String[] type0Filters = {"@adjust brightness 0.15", "@adjust contrast 1.4",
            "@adjust exposure 0.4", "@adjust contrast 1.2 @adjust saturation 1.3"};
    public static String[] type1Filters = {"@adjust saturation 0", "@adjust saturation 1.6",
            "@adjust saturation 0.4 @adjust brightness 0.1", "@adjust saturation 0 @adjust contrast 1.5"};
    public static String[] type2Filters = {"@adjust brightness -0.15", "@adjust contrast 0.7",
            "@adjust exposure -0.4", "@adjust saturation 0.5"};
    public static String whitenFilter = "@adjust exposure 0.3 @adjust saturation 0.7";

    // Placeholder art: the platform's bitmap icons stand for the app's missing tool icons and
    // makeup patterns.
    public static int[] categoryIcons = {android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_edit,
            android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_sort_by_size,
            android.R.drawable.ic_menu_crop, android.R.drawable.ic_menu_agenda};
    public static int[] adjustIcons = {android.R.drawable.ic_menu_sort_by_size, android.R.drawable.ic_menu_day,
            android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_compass,
            android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_zoom, android.R.drawable.ic_menu_camera};
    public static int[] bodyIconRes = {android.R.drawable.ic_menu_crop, android.R.drawable.ic_menu_sort_by_size,
            android.R.drawable.ic_menu_compass, android.R.drawable.ic_menu_rotate, android.R.drawable.ic_menu_edit};
    public static int[] pencilIcons = {android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_edit,
            android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_edit,
            android.R.drawable.ic_menu_gallery};
    public static int[] addModeIcons = {android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_sort_alphabetically,
            android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_view,
            android.R.drawable.ic_menu_crop, android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_compass,
            android.R.drawable.ic_menu_day};
    public static int[] editModeIcons = {android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_save,
            android.R.drawable.ic_menu_sort_alphabetically, android.R.drawable.ic_menu_gallery,
            android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_crop,
            android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_compass, android.R.drawable.ic_menu_day};
    public static int[] eyeShadowIcons = {android.R.drawable.presence_online, android.R.drawable.presence_busy,
            android.R.drawable.presence_away};
    public static int[] eyebrowIcons = {android.R.drawable.star_big_on, android.R.drawable.star_big_off};
    public static int[] lashIcons = {android.R.drawable.ic_menu_sort_by_size, android.R.drawable.ic_menu_agenda};
    public static int[] linerIcons = {android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_crop};

    /**
     * The url with its scheme://host[:port] replaced by serverBase, path and query kept; the url
     * itself while serverBase is null.
     */
    public static String url(String url) {
        if (serverBase == null || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        return serverBase + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    public static boolean isConnected(Context context) {
        return isOnline(context);
    }

    // Ads are shown only to free users with a network.
    public static boolean canShowAds(Context context) {
        return !isPremium && isOnline(context);
    }

    public static boolean isAllowed(Context context) {
        return canShowAds(context);
    }

    /**
     * Applies the language code to the resources of the context; an empty code keeps the
     * device language.
     */
    public static void setLocale(Context context, String languageCode) {
        if (languageCode == null || languageCode.isEmpty()) {
            return;
        }
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void applyLanguage(Context context, String languageCode) {
        setLocale(context, languageCode);
    }

    // On every return to a screen the saved language is applied again.
    public static void onActivityResumed(Activity activity) {
        setLocale(activity, activity.getSharedPreferences("language_change", Context.MODE_PRIVATE).getString("check_language", ""));
    }

    public static void onActivityResume(Activity activity) {
        onActivityResumed(activity);
    }

    public static void onScreenResumed(Activity activity) {
        onActivityResumed(activity);
    }

    public static void refreshState(Activity activity) {
        onActivityResumed(activity);
    }
}
