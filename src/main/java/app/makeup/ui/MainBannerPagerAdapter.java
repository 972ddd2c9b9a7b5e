/*
 * Builds a four-page pager of banner fragments. Each page shows one image, and a tap on it opens
 * GalleryActivity with an int extra "Key" and a string extra "Key_tattoo" that depend on the page.
 * Before the gallery opens, the tap checks READ_MEDIA_IMAGES on API 33 and up, or the two
 * external-storage permissions below that, and asks for them through the Permissions library when
 * they are denied. Once permission is in place, the tap either shows an already loaded
 * interstitial through AdLoader2 and opens the gallery when the ad finishes, or starts an ad load
 * for a later tap and opens the gallery at once. The fragments share state only through static
 * fields: AdConfig.adObject, AdConfig.adLoaded, AdConfig.interstitialId, AppState.adShowing, and
 * this adapter's interstitialUnitId, which the constructor sets and the fragments' load calls
 * read.
 */
package app.makeup.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads2.AdConfig;
import adlisteners.AdListener2;
import app.state.AppState;
import adloader.AdLoader2;
import admodel.AdObject;
import androidx.core.content.ContextCompat;
import com.nabinbhandari.android.permissions.PermissionHandler;

import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;
import norbevel.photoeditor.makeup.face.R;

import com.nabinbhandari.android.permissions.Permissions;

/**
 * Pager adapter that maps positions 0 to 3 onto the four banner fragments defined below. The pager
 * creates each page through getItem, and getCount bounds which positions it asks for.
 */
public final class MainBannerPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Holds the interstitial ad unit id. It is static, so every new adapter overwrites it, and
     * it stays "" until the first adapter is built.
     */
    public static String interstitialUnitId = "";

    /**
     * Besides passing the manager to the base adapter, the constructor copies the current
     * AdConfig.interstitialId into the static field. That copy is what the fragments pass to
     * AdLoader2.load. Their emptiness checks read AdConfig.interstitialId directly, so the two
     * values agree only if AdConfig's id has not changed since the last adapter was built.
     */
    public MainBannerPagerAdapter( FragmentManager fm ) {
        super( fm );
        interstitialUnitId = AdConfig.interstitialId;
    }

    @Override
    public final int getCount() {
        // This count must stay in step with the cases in getItem. If it grew past 4 without new
        // cases, the extra positions would get the TattooFragment created before the switch.
        return 4;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The title is built from the raw index, so position 2 gives "Page 2".
        return "Page " + position;
    }

    @Override
    public final Fragment getItem(int position) {
        // Assigning a TattooFragment before the switch means the method never returns null, even
        // for a position that no case matches. Case 0 still replaces it with a second new
        // instance.
        Fragment fragmentMain = new TattooFragment();
        // Position order is 0 Tattoo, 1 Hips, 2 Height, 3 Dressup. This differs from the order of
        // the nested classes in the file, so look here rather than at the class order when moving
        // pages.
        switch (position) {
            case 0:
                fragmentMain = new TattooFragment();
                break;
            case 1:
                fragmentMain = new HipsFragment();
                break;
            case 2:
                fragmentMain = new HeightFragment();
                break;
            case 3:
                fragmentMain = new DressupFragment();
                break;
        }
        return fragmentMain;
    }

    /**
     * Banner page for the tattoo feature. It shows t_banner_tattoo and sends the gallery "Key" 4
     * with "Key_tattoo" set to "tattoo". The same extras must be set both in onClick and in the
     * two permission callbacks, since either path can be the one that starts the gallery.
     */
    public static class TattooFragment extends Fragment {
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            // Only delegates to Fragment. The page keeps no state of its own across recreation.
            super.onCreate(savedInstanceState);
        }

        @Override
        public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view to its container
            // itself.
            final View rootViewpager = inflater.inflate(R.layout.main_viewpager, container, false);
            ImageView imgViewpager = (ImageView) rootViewpager.findViewById(R.id.img_viewpager);
            imgViewpager.setImageResource(R.drawable.t_banner_tattoo);
            imgViewpager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is final so the anonymous ad listener can start it later from
                    // onAdFinished. It is built before any permission check, but the
                    // permission-request branches do not use it; they build their own intent in
                    // onGranted.
                    final Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("Key", 4);
                    intent.putExtra("Key_tattoo", "tattoo");
                    // Ask for permission if denied; otherwise show a loaded ad before opening the gallery
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // TIRAMISU is API 33. From that level on, this branch checks only
                    // READ_MEDIA_IMAGES; lower levels take the storage-permission branch further
                    // down.
                    if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU){
                        // When the media permission is denied, the tap goes no further. The
                        // gallery can then open only from requestMediaPermission's onGranted, and
                        // that path never shows an ad.
                        if ((ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_MEDIA_IMAGES")  == PackageManager.PERMISSION_DENIED)){
                            requestMediaPermission(GalleryActivity.class);
                        }else {
                            // If AppState.adShowing is set, no ad logic runs and the gallery opens
                            // at once. The return keeps the later branches from starting the
                            // activity a second time.
                            if (AppState.adShowing){
                                startActivity(intent);
                                return;
                            }
                            // When AppState.isAllowed gives false for this activity, the whole ad
                            // step is skipped and the final else opens the gallery directly.
                            if (AppState.isAllowed(getActivity())){
                                // An empty AdConfig.interstitialId means there is no ad unit, so
                                // neither show nor load runs and the else opens the gallery.
                                if (!AdConfig.interstitialId.equals("")){
                                    // Requires AdConfig.adObject to be non-null here, because
                                    // isLoaded is called on it before any assignment in this
                                    // method.
                                    if (AdConfig.adObject.isLoaded()){
                                        // Once an ad is loaded, the gallery start is handed to the
                                        // listener instead of running now. AdLoader2 reports
                                        // onAdReady, where the ad is shown, and onAdFinished,
                                        // where the gallery starts.
                                        AdLoader2.getInstance().show(getActivity(), AdConfig.adObject, new AdListener2() {
                                            @Override
                                            public void onAdReady( AdObject ad) {
                                                // The ad object passed to the callback is the one
                                                // shown, so AdLoader2 decides which instance is
                                                // displayed.
                                                ad.show();
                                            }

                                            // Nothing happens when the ad appears; the tap's only
                                            // follow-up is in onAdFinished.
                                            @Override
                                            public void onAdShown() {

                                            }

                                            @Override
                                            public void onAdFinished() {
                                                // In this branch the gallery starts only here, after
                                                // the ad ends. The intent is the one built at the
                                                // top of onClick, so it carries the same extras.
                                                startActivity(intent);
                                            }

                                        });
                                        // Without this return, the startActivity below would also
                                        // run and open the gallery under the ad before it
                                        // finished.
                                        return;
                                    }
                                    // AdConfig.adLoaded acts as a once-only flag. After the first
                                    // load request it stays true in the shown code, so later taps
                                    // with no loaded ad start no further loads and just open the
                                    // gallery.
                                    if (!AdConfig.adLoaded){
                                        // The load uses the adapter's copied unit id, not
                                        // AdConfig.interstitialId. The returned object replaces
                                        // AdConfig.adObject, so a later tap's isLoaded check tests
                                        // this new object.
                                        AdConfig.adObject = AdLoader2.getInstance().load( getActivity(), interstitialUnitId);
                                        AdConfig.adLoaded = true;
                                    }
                                    // The ad just requested is not waited for. This tap opens the
                                    // gallery right away, and a later tap can show the ad once
                                    // isLoaded reports true.
                                    startActivity(intent);
                                }else {
                                    // No ad unit is configured, so the gallery opens without an
                                    // ad.
                                    startActivity(intent);
                                }
                            }else {
                                // Ads are not allowed for this activity, so the gallery opens
                                // without an ad.
                                startActivity(intent);
                            }
                        }
                    }else if ((ContextCompat.checkSelfPermission( getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED)
                            && (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")  == PackageManager.PERMISSION_DENIED)){
                        // This request runs only when both READ and WRITE storage are denied. If
                        // either one is granted, the else branch below runs and the gallery can
                        // open.
                        requestStoragePermission(GalleryActivity.class);
                    }else {
                        // Below API 33, the ad flow repeats the branch above step for step. An ad
                        // already showing means the gallery opens directly.
                        if (AppState.adShowing){
                            startActivity(intent);
                            return;
                        }
                        // Same gate as in the API 33 branch: without permission from
                        // AppState.isAllowed, there is no ad step.
                        if (AppState.isAllowed(getActivity())){
                            if (!AdConfig.interstitialId.equals("")){
                                // As above, AdConfig.adObject must be non-null for this call. A
                                // loaded ad defers the gallery to onAdFinished.
                                if (AdConfig.adObject.isLoaded()){
                                    AdLoader2.getInstance().show(getActivity(), AdConfig.adObject, new AdListener2() {
                                        @Override
                                        public void onAdReady( AdObject ad) {
                                            // Shows the ad AdLoader2 hands back once it is ready.
                                            ad.show();
                                        }

                                        @Override
                                        public void onAdShown() {

                                        }

                                        @Override
                                        public void onAdFinished() {
                                            // After the ad, the gallery opens with the tap's
                                            // intent and its extras 4 and "tattoo".
                                            startActivity(intent);
                                        }

                                    });
                                    // Stops the immediate gallery start below while the ad is
                                    // pending.
                                    return;
                                }
                                // Starts at most one load across all taps, guarded by the shared
                                // AdConfig.adLoaded flag.
                                if (!AdConfig.adLoaded){
                                    AdConfig.adObject = AdLoader2.getInstance().load( getActivity(), interstitialUnitId);
                                    AdConfig.adLoaded = true;
                                }
                                // The gallery opens now, and any requested ad is kept for a later
                                // tap.
                                startActivity(intent);
                            }else {
                                startActivity(intent);
                            }
                        }else {
                            startActivity(intent);
                        }
                    }
                }
            });
            return rootViewpager;
        }

        /**
         * Asks for both external-storage permissions for the given activity class; onClick passes
         * GalleryActivity. A grant rebuilds the intent with the same extras as onClick and starts
         * it with no ad step. A denial calls this method again, so the request comes straight back
         * after every denial.
         */
        public final void requestStoragePermission(final Class nextActivity) {
            // Both permissions are requested together, while onClick's check sends the user here
            // only when both are denied.
            final String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            Permissions.Options options = new Permissions.Options();
            // Titles for the library's rationale dialog and its settings dialog. The message
            // string passed to check below is the rationale text.
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            // Permissions.check calls onGranted or onDenied on the handler once the user answers.
            Permissions.check( getActivity(), permission, "Please provide Storage permission so that you can ...", options, new PermissionHandler() {
                @Override
                public final void onDenied() {
                    // Re-entering the method builds a new request with the same class, so there is
                    // no cap on how many times the user is asked.
                    requestStoragePermission(nextActivity);
                }

                @Override
                public final void onGranted() {
                    // A fresh intent is needed because onClick's intent is local to that listener.
                    // The extras must match onClick's, 4 and "tattoo", so the gallery gets the
                    // same input on either path.
                    Intent intent = new Intent(getActivity(), nextActivity);
                    intent.putExtra("Key", 4);
                    intent.putExtra("Key_tattoo", "tattoo");
                    startActivity(intent);
                }
            });
        }
        /**
         * The API 33 counterpart of requestStoragePermission: it asks for READ_MEDIA_IMAGES only,
         * re-asks on every denial, and on a grant opens the given class with the tattoo extras and
         * no ad.
         */
        public final void requestMediaPermission(final Class nextActivity) {
            final String[] permission = {"android.permission.READ_MEDIA_IMAGES"};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check( getActivity(), permission, "Please provide Storage permission so that you can ...", options, new PermissionHandler() {
                @Override
                public final void onDenied() {
                    // Re-asks with the same target class, just as in the storage version.
                    requestMediaPermission(nextActivity);
                }

                @Override
                public final void onGranted() {
                    // Same extras as onClick, 4 and "tattoo", since this callback replaces the
                    // tap's own gallery start.
                    Intent intent = new Intent(getActivity(), nextActivity);
                    intent.putExtra("Key", 4);
                    intent.putExtra("Key_tattoo", "tattoo");
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Banner page for dress-up. It shows t_banner_dressup and sends "Key" 5 with "Key_tattoo" set
     * to "dressup". The permission and ad flow is the same as TattooFragment's, so a change to the
     * flow must be made in all four fragment classes.
     */
    public static class DressupFragment extends Fragment {
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates the same main_viewpager layout as the other pages; only the image and the
            // extras differ.
            final View rootViewpager = inflater.inflate(R.layout.main_viewpager, container, false);
            ImageView imgViewpager = (ImageView) rootViewpager.findViewById(R.id.img_viewpager);
            imgViewpager.setImageResource(R.drawable.t_banner_dressup);
            imgViewpager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Final so onAdFinished can start this same intent after an ad.
                    final Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("Key", 5);
                    intent.putExtra("Key_tattoo", "dressup");
                    // Ask for permission if denied; otherwise show a loaded ad before opening the gallery
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // API 33 and up checks only READ_MEDIA_IMAGES; lower levels check the two
                    // storage permissions.
                    if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU){
                        if ((ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_MEDIA_IMAGES")  == PackageManager.PERMISSION_DENIED)){
                            // A denied media permission hands the tap to requestMediaPermission,
                            // which opens the gallery on a grant without an ad.
                            requestMediaPermission(GalleryActivity.class);
                        }else {
                            // An ad already showing sends the tap straight to the gallery, and the
                            // return prevents a second start.
                            if (AppState.adShowing){
                                startActivity(intent);
                                return;
                            }
                            if (AppState.isAllowed(getActivity())){
                                if (!AdConfig.interstitialId.equals("")){
                                    // Needs a non-null AdConfig.adObject. A loaded ad postpones
                                    // the gallery until onAdFinished.
                                    if (AdConfig.adObject.isLoaded()){
                                        AdLoader2.getInstance().show(getActivity(), AdConfig.adObject, new AdListener2() {
                                            @Override
                                            public void onAdReady( AdObject ad) {
                                                ad.show();
                                            }

                                            @Override
                                            public void onAdShown() {

                                            }

                                            @Override
                                            public void onAdFinished() {
                                                // The gallery starts only after the ad ends, with
                                                // extras 5 and "dressup".
                                                startActivity(intent);
                                            }

                                        });
                                        // Keeps the immediate start below from running while the
                                        // ad is pending.
                                        return;
                                    }
                                    // One shared load request across every page and tap, as the
                                    // flag is static in AdConfig.
                                    if (!AdConfig.adLoaded){
                                        AdConfig.adObject = AdLoader2.getInstance().load( getActivity(), interstitialUnitId);
                                        AdConfig.adLoaded = true;
                                    }
                                    // The gallery opens now; any ad requested is left for a later
                                    // tap.
                                    startActivity(intent);
                                }else {
                                    startActivity(intent);
                                }
                            }else {
                                startActivity(intent);
                            }
                        }
                    }else if ((ContextCompat.checkSelfPermission( getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED)
                            && (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")  == PackageManager.PERMISSION_DENIED)){
                        // Only when both storage permissions are denied; one grant lets the tap
                        // continue to the ad step.
                        requestStoragePermission(GalleryActivity.class);
                    }else {
                        // Below API 33, the same ad sequence as the branch above.
                        if (AppState.adShowing){
                            startActivity(intent);
                            return;
                        }
                        if (AppState.isAllowed(getActivity())){
                            if (!AdConfig.interstitialId.equals("")){
                                // A loaded ad defers the gallery to onAdFinished; this again
                                // requires a non-null AdConfig.adObject.
                                if (AdConfig.adObject.isLoaded()){
                                    AdLoader2.getInstance().show(getActivity(), AdConfig.adObject, new AdListener2() {
                                        @Override
                                        public void onAdReady( AdObject ad) {
                                            ad.show();
                                        }

                                        @Override
                                        public void onAdShown() {

                                        }

                                        @Override
                                        public void onAdFinished() {
                                            // Opens the gallery with the dress-up extras once the
                                            // ad finishes.
                                            startActivity(intent);
                                        }

                                    });
                                    return;
                                }
                                // Starts a load with the adapter's copied unit id only if no load
                                // was ever requested.
                                if (!AdConfig.adLoaded){
                                    AdConfig.adObject = AdLoader2.getInstance().load( getActivity(), interstitialUnitId);
                                    AdConfig.adLoaded = true;
                                }
                                startActivity(intent);
                            }else {
                                startActivity(intent);
                            }
                        }else {
                            startActivity(intent);
                        }
                    }
                }
            });
            return rootViewpager;
        }
        /**
         * Asks for both storage permissions, re-asks on each denial, and on a grant opens the
         * given class with extras 5 and "dressup" and no ad.
         */
        public final void requestStoragePermission(final Class nextActivity) {
            final String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check( getActivity(), permission, "Please provide Storage permission so that you can ...", options, new PermissionHandler() {
                @Override
                public final void onDenied() {
                    requestStoragePermission(nextActivity);
                }

                @Override
                public final void onGranted() {
                    Intent intent = new Intent(getActivity(), nextActivity);
                    // These must match onClick's extras so both paths open the gallery the same
                    // way.
                    intent.putExtra("Key", 5);
                    intent.putExtra("Key_tattoo", "dressup");
                    startActivity(intent);
                }
            });
        }
        /**
         * Asks for READ_MEDIA_IMAGES on API 33 and up, with the same retry-on-denial loop and
         * dress-up extras on a grant.
         */
        public final void requestMediaPermission(final Class nextActivity) {
            final String[] permission = {"android.permission.READ_MEDIA_IMAGES"};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check( getActivity(), permission, "Please provide Storage permission so that you can ...", options, new PermissionHandler() {
                @Override
                public final void onDenied() {
                    requestMediaPermission(nextActivity);
                }

                @Override
                public final void onGranted() {
                    Intent intent = new Intent(getActivity(), nextActivity);
                    // Same extras as the tap path: 5 and "dressup".
                    intent.putExtra("Key", 5);
                    intent.putExtra("Key_tattoo", "dressup");
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Banner page for hips. It shows t_banner_hips and sends "Key" 2 with "Key_tattoo" taken from
     * the string resource R.string.refine. getString reads the fragment's resources, so it needs
     * the fragment attached when the tap or callback runs.
     */
    public static class HipsFragment extends Fragment {
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootViewpager = inflater.inflate(R.layout.main_viewpager, container, false);
            ImageView imgViewpager = (ImageView) rootViewpager.findViewById(R.id.img_viewpager);
            imgViewpager.setImageResource(R.drawable.t_banner_hips);
            imgViewpager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Final so the ad listener can start this intent after the ad.
                    final Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("Key", 2);
                    // Unlike the tattoo and dress-up pages, the label comes from resources, so it
                    // follows the app's locale rather than a fixed literal.
                    intent.putExtra("Key_tattoo", getString(R.string.refine));
                    // Ask for permission if denied; otherwise show a loaded ad before opening the gallery
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // API 33 and up uses READ_MEDIA_IMAGES; older levels use the storage pair.
                    if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU){
                        if ((ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_MEDIA_IMAGES")  == PackageManager.PERMISSION_DENIED)){
                            // Denied media permission goes to the request flow, which opens the
                            // gallery without an ad on a grant.
                            requestMediaPermission(GalleryActivity.class);
                        }else {
                            // An ad already on screen means no new ad; the gallery opens
                            // immediately.
                            if (AppState.adShowing){
                                startActivity(intent);
                                return;
                            }
                            if (AppState.isAllowed(getActivity())){
                                if (!AdConfig.interstitialId.equals("")){
                                    // Requires a non-null AdConfig.adObject. If an ad is ready,
                                    // the gallery waits for onAdFinished.
                                    if (AdConfig.adObject.isLoaded()){
                                        AdLoader2.getInstance().show(getActivity(), AdConfig.adObject, new AdListener2() {
                                            @Override
                                            public void onAdReady( AdObject ad) {
                                                ad.show();
                                            }

                                            @Override
                                            public void onAdShown() {

                                            }

                                            @Override
                                            public void onAdFinished() {
                                                // Starts the gallery with Key 2 and the refine label
                                                // after the ad.
                                                startActivity(intent);
                                            }

                                        });
                                        // Prevents the gallery from opening under the ad.
                                        return;
                                    }
                                    // At most one load is ever requested, because
                                    // AdConfig.adLoaded is shared and stays set.
                                    if (!AdConfig.adLoaded){
                                        AdConfig.adObject = AdLoader2.getInstance().load( getActivity(), interstitialUnitId);
                                        AdConfig.adLoaded = true;
                                    }
                                    startActivity(intent);
                                }else {
                                    startActivity(intent);
                                }
                            }else {
                                startActivity(intent);
                            }
                        }
                    }else if ((ContextCompat.checkSelfPermission( getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED)
                            && (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")  == PackageManager.PERMISSION_DENIED)){
                        // Reached only with both storage permissions denied.
                        requestStoragePermission(GalleryActivity.class);
                    }else {
                        // Below API 33, the same ad sequence as the branch above.
                        if (AppState.adShowing){
                            startActivity(intent);
                            return;
                        }
                        if (AppState.isAllowed(getActivity())){
                            if (!AdConfig.interstitialId.equals("")){
                                // Defers the gallery to the ad's end when an ad is loaded;
                                // AdConfig.adObject must be non-null.
                                if (AdConfig.adObject.isLoaded()){
                                    AdLoader2.getInstance().show(getActivity(), AdConfig.adObject, new AdListener2() {
                                        @Override
                                        public void onAdReady( AdObject ad) {
                                            ad.show();
                                        }

                                        @Override
                                        public void onAdShown() {

                                        }

                                        @Override
                                        public void onAdFinished() {
                                            // The gallery opens after the ad with the hips extras.
                                            startActivity(intent);
                                        }

                                    });
                                    return;
                                }
                                // Starts the single shared ad load if none was requested yet.
                                if (!AdConfig.adLoaded){
                                    AdConfig.adObject = AdLoader2.getInstance().load( getActivity(), interstitialUnitId);
                                    AdConfig.adLoaded = true;
                                }
                                startActivity(intent);
                            }else {
                                startActivity(intent);
                            }
                        }else {
                            startActivity(intent);
                        }
                    }
                }
            });
            return rootViewpager;
        }
        /**
         * Storage request for the hips page. It re-asks on every denial and on a grant opens the
         * given class with Key 2 and the refine string, without an ad.
         */
        public final void requestStoragePermission(final Class nextActivity) {
            final String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check( getActivity(), permission, "Please provide Storage permission so that you can ...", options, new PermissionHandler() {
                @Override
                public final void onDenied() {
                    requestStoragePermission(nextActivity);
                }

                @Override
                public final void onGranted() {
                    Intent intent = new Intent(getActivity(), nextActivity);
                    intent.putExtra("Key", 2);
                    // Resolved again at grant time through getString, giving the same value the
                    // tap would have used.
                    intent.putExtra("Key_tattoo", getString(R.string.refine));
                    startActivity(intent);
                }
            });
        }
        /**
         * Media-permission request for API 33 and up, with the same retry loop and hips extras.
         */
        public final void requestMediaPermission(final Class nextActivity) {
            final String[] permission = {"android.permission.READ_MEDIA_IMAGES"};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check( getActivity(), permission, "Please provide Storage permission so that you can ...", options, new PermissionHandler() {
                @Override
                public final void onDenied() {
                    requestMediaPermission(nextActivity);
                }

                @Override
                public final void onGranted() {
                    Intent intent = new Intent(getActivity(), nextActivity);
                    // Must match onClick's extras, since this replaces the tap's gallery start.
                    intent.putExtra("Key", 2);
                    intent.putExtra("Key_tattoo", getString(R.string.refine));
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Banner page shown at position 2. It displays t_banner_hight and sends the same extras as
     * HipsFragment, Key 2 and the refine string, so the gallery cannot tell the two pages apart by
     * their extras; only the banner image differs.
     */
    public static class HeightFragment extends Fragment {
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootViewpager = inflater.inflate(R.layout.main_viewpager, container, false);
            ImageView imgViewpager = (ImageView) rootViewpager.findViewById(R.id.img_viewpager);
            imgViewpager.setImageResource(R.drawable.t_banner_hight);
            imgViewpager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Final so onAdFinished can reuse it.
                    final Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("Key", 2);
                    // Identical to HipsFragment's extra; changing one page's label means editing
                    // this class too.
                    intent.putExtra("Key_tattoo", getString(R.string.refine));
                    // Ask for permission if denied; otherwise show a loaded ad before opening the gallery
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // API 33 and up checks READ_MEDIA_IMAGES; older levels check the storage pair.
                    if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU){
                        if ((ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_MEDIA_IMAGES")  == PackageManager.PERMISSION_DENIED)){
                            // A denied permission leads to the request flow and an ad-free gallery
                            // start on a grant.
                            requestMediaPermission(GalleryActivity.class);
                        }else {
                            // An ad already showing sends the tap straight to the gallery.
                            if (AppState.adShowing){
                                startActivity(intent);
                                return;
                            }
                            if (AppState.isAllowed(getActivity())){
                                if (!AdConfig.interstitialId.equals("")){
                                    // Needs a non-null AdConfig.adObject. A ready ad delays the
                                    // gallery until onAdFinished.
                                    if (AdConfig.adObject.isLoaded()){
                                        AdLoader2.getInstance().show(getActivity(), AdConfig.adObject, new AdListener2() {
                                            @Override
                                            public void onAdReady( AdObject ad) {
                                                ad.show();
                                            }

                                            @Override
                                            public void onAdShown() {

                                            }

                                            @Override
                                            public void onAdFinished() {
                                                // Opens the gallery with Key 2 and the refine label
                                                // after the ad ends.
                                                startActivity(intent);
                                            }

                                        });
                                        // Stops the direct start below while the ad runs.
                                        return;
                                    }
                                    // One shared load request across all pages, guarded by
                                    // AdConfig.adLoaded.
                                    if (!AdConfig.adLoaded){
                                        AdConfig.adObject = AdLoader2.getInstance().load( getActivity(), interstitialUnitId);
                                        AdConfig.adLoaded = true;
                                    }
                                    startActivity(intent);
                                }else {
                                    startActivity(intent);
                                }
                            }else {
                                startActivity(intent);
                            }
                        }
                    }else if ((ContextCompat.checkSelfPermission( getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED)
                            && (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")  == PackageManager.PERMISSION_DENIED)){
                        // Only when both storage permissions are denied.
                        requestStoragePermission(GalleryActivity.class);
                    }else {
                        // Below API 33, the same ad sequence as the branch above.
                        if (AppState.adShowing){
                            startActivity(intent);
                            return;
                        }
                        if (AppState.isAllowed(getActivity())){
                            if (!AdConfig.interstitialId.equals("")){
                                // Defers the gallery to the ad's end when one is loaded.
                                if (AdConfig.adObject.isLoaded()){
                                    AdLoader2.getInstance().show(getActivity(), AdConfig.adObject, new AdListener2() {
                                        @Override
                                        public void onAdReady( AdObject ad) {
                                            ad.show();
                                        }

                                        @Override
                                        public void onAdShown() {

                                        }

                                        @Override
                                        public void onAdFinished() {
                                            // The gallery starts after the ad with this page's
                                            // extras.
                                            startActivity(intent);
                                        }

                                    });
                                    return;
                                }
                                // Requests the shared ad once, with the adapter's copied unit id.
                                if (!AdConfig.adLoaded){
                                    AdConfig.adObject = AdLoader2.getInstance().load( getActivity(), interstitialUnitId);
                                    AdConfig.adLoaded = true;
                                }
                                // Opens the gallery now; a newly requested ad serves a later tap.
                                startActivity(intent);
                            }else {
                                startActivity(intent);
                            }
                        }else {
                            startActivity(intent);
                        }
                    }
                }
            });
            return rootViewpager;
        }
        /**
         * Storage request for this page. It re-asks on each denial and on a grant opens the given
         * class with Key 2 and the refine string, without an ad.
         */
        public final void requestStoragePermission(final Class nextActivity) {
            final String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check( getActivity(), permission, "Please provide Storage permission so that you can ...", options, new PermissionHandler() {
                @Override
                public final void onDenied() {
                    requestStoragePermission(nextActivity);
                }

                @Override
                public final void onGranted() {
                    Intent intent = new Intent(getActivity(), nextActivity);
                    intent.putExtra("Key", 2);
                    intent.putExtra("Key_tattoo", getString(R.string.refine));
                    startActivity(intent);
                }
            });
        }
        /**
         * Media-permission request for API 33 and up, with the same retry loop and the same extras
         * as onClick.
         */
        public final void requestMediaPermission(final Class nextActivity) {
            final String[] permission = {"android.permission.READ_MEDIA_IMAGES"};
            Permissions.Options options = new Permissions.Options();
            options.setRationaleDialogTitle("Info");
            options.setSettingsDialogTitle("Warning");
            Permissions.check( getActivity(), permission, "Please provide Storage permission so that you can ...", options, new PermissionHandler() {
                @Override
                public final void onDenied() {
                    requestMediaPermission(nextActivity);
                }

                @Override
                public final void onGranted() {
                    Intent intent = new Intent(getActivity(), nextActivity);
                    // Matches onClick's extras so a grant opens the gallery exactly as a normal
                    // tap would.
                    intent.putExtra("Key", 2);
                    intent.putExtra("Key_tattoo", getString(R.string.refine));
                    startActivity(intent);
                }
            });
        }
    }
}
