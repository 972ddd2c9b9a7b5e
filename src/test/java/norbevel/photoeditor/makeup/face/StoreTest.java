/*
 * Robolectric tests that drive the store, its pack pages and the tattoo screen against a
 * StandInServer whose address goes into AppState.serverBase before each test. stickerPacks builds
 * StoreActivity, checks the category and sub-category tabs the server yields, and returns the
 * resumed pack list. open clicks a row and hands back the Intent the app started, which later
 * tests use to build PackShowActivity with the same extras. The tests call PhotoFlowTest.settle
 * after each step that waits on the server or on posted work, then check views, files on disk and
 * started Intents.
 */
package norbevel.photoeditor.makeup.face;

import static norbevel.photoeditor.makeup.face.PhotoFlowTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.editor2.CategoryFragment;
import app.editor2.CategoryTabFragment;
import app.makeup.ui.SubTattooFragment;
import app.state.AppState;
import com.google.android.material.tabs.TabLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;
import norbevel.photoeditor.makeup.face.Activity.PackShowActivity;
import norbevel.photoeditor.makeup.face.Activity.ShareSaveActivity;
import norbevel.photoeditor.makeup.face.Activity.StoreActivity;
import norbevel.photoeditor.makeup.face.Activity.TattooActivity;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import server.StandInServer;

/** Issue 8: the store's packs from the stand-in server, pack pages and downloads, the tattoo screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StoreTest {
    /**
     * JUnit makes a new StoreTest for each test method, so each test has its own server, started
     * in serverUp and stopped in serverDown.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void serverUp() throws Exception {
        // The address start returns is stored here, before any activity is built in a test.
        AppState.serverBase = server.start();
        settle(2000);
    }

    @After
    public void serverDown() {
        server.stop();
    }

    /**
     * Returns each tab's text in tab order. String.valueOf turns a tab with null text into "null"
     * instead of throwing, so the list comparison fails with a readable message.
     */
    private static List<String> tabs(TabLayout layout) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            names.add(String.valueOf(layout.getTabAt(i).getText()));
        }
        return names;
    }

    /**
     * Returns the first fragment that is both of the given type and resumed, skipping instances
     * that exist but are not resumed. With none it throws AssertionError naming the type, which
     * fails the calling test.
     */
    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The sticker tab's first sub-category's pack list, as the store shows it. */
    private RecyclerView stickerPacks() {
        // setup() takes the activity through create, start and resume.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        settle(3000);
        // The store's top tabs must be the server's two categories in this order, and the resumed
        // CategoryFragment must be the sticker one with sub-categories Love then Fun.
        assertEquals(List.of("sticker", "body"), tabs(store.tabLayout));
        CategoryFragment sticker = fragment(store.getSupportFragmentManager().getFragments(), CategoryFragment.class);
        assertEquals("sticker", sticker.category);
        assertEquals(List.of("Love", "Fun"), tabs(sticker.tabLayout));
        // SubItemsFragment is named in full because it is not imported.
        return fragment(sticker.getChildFragmentManager().getFragments(), app.editor2.SubItemsFragment.class).recyclerView;
    }

    /**
     * row is an index among the RecyclerView's laid-out children, not an adapter position.
     * getNextStartedActivity takes a started Intent off Robolectric's record, or gives null when
     * none was started, in which case the caller's getComponent throws.
     */
    private static Intent open(RecyclerView packs, int row) {
        packs.getChildAt(row).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void storeShowsCategoriesSubCategoriesAndPacks() {
        RecyclerView packs = stickerPacks();
        // Love lists two packs. Row 0 is the free Hearts pack with three images and no pro badge;
        // row 1 is a premium pack.
        assertEquals(2, packs.getChildCount());
        assertEquals("Hearts", ((TextView) packs.getChildAt(0).findViewById(R.id.txt_cat)).getText().toString());
        assertEquals("3 Stickers", ((TextView) packs.getChildAt(0).findViewById(R.id.txt_total)).getText().toString());
        assertEquals(View.GONE, packs.getChildAt(0).findViewById(R.id.img_pro).getVisibility());
        assertEquals(View.VISIBLE, packs.getChildAt(1).findViewById(R.id.img_pro).getVisibility());
        // Opening row 1 starts PackShowActivity with the pack's name, main category and
        // sub-category as extras, and its premium flag as the string "true" rather than a boolean.
        Intent page = open(packs, 1);
        assertEquals(PackShowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Roses", page.getStringExtra("name"));
        assertEquals("sticker", page.getStringExtra("category_main"));
        assertEquals("Love", page.getStringExtra("category"));
        assertEquals("true", page.getStringExtra("premium"));
    }

    @Test
    public void screensOpenedOfflineLetGoOfTheirNetworkReceiverWhenClosed() {
        // With the active network reported as disconnected (Wi-Fi type, subtype 0, available flag
        // true), each screen must have networkReceiver registered for CONNECTIVITY_ACTION after
        // setup and no longer after destroy. The store is checked first, then the tattoo screen.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class).setup();
        assertTrue(shadowOf(store.get().getApplication()).getReceiversForIntent(change).contains(store.get().networkReceiver));
        store.destroy();
        assertFalse(shadowOf(store.get().getApplication()).getReceiversForIntent(change).contains(store.get().networkReceiver));
        // The tattoo screen is given the "keyyy" extra set to "tattoo", as in the tattoo test
        // below.
        ActivityController<TattooActivity> tattoo = Robolectric.buildActivity(TattooActivity.class, new Intent().putExtra("keyyy", "tattoo")).setup();
        assertTrue(shadowOf(tattoo.get().getApplication()).getReceiversForIntent(change).contains(tattoo.get().networkReceiver));
        tattoo.destroy();
        assertFalse(shadowOf(tattoo.get().getApplication()).getReceiversForIntent(change).contains(tattoo.get().networkReceiver));
    }

    @Test
    public void packPageDownloadsUnzipsAndThenOpensTheGallery() {
        // The Intent that row 0 (Hearts, free) started in the store builds the page, so it carries
        // the same extras a user's tap would.
        PackShowActivity page = Robolectric.buildActivity(PackShowActivity.class, open(stickerPacks(), 0)).setup().get();
        // Before any download the free pack shows the download text and no Pro offer.
        assertEquals(page.getString(R.string.download), page.downloadText.getText().toString());
        assertEquals(View.GONE, page.proLayout.getVisibility());
        // This first click on useLayout starts the download.
        page.useLayout.performClick();
        // the download and unzip run on worker threads: wait (up to ~15 s of real time) for the button to turn
        for (int i = 0; i < 50 && !page.getString(R.string.use_now).equals(page.downloadText.getText().toString()); i++) {
            settle(1000);
        }
        // The pack must be unpacked under the data directory at Store/sticker/Love/hearts,
        // matching its main category and sub-category. It must hold three images, and the
        // downloaded zip must not be left beside it.
        File pack = new File(page.getDataDir(), "Store/sticker/Love/hearts");
        assertEquals(3, pack.list().length);
        assertFalse(new File(pack.getPath() + ".zip").exists());
        assertEquals(page.getString(R.string.use_now), page.downloadText.getText().toString());
        // Once downloaded, the same button opens GalleryActivity with the extra Key_tattoo set to
        // "Edit".
        page.useLayout.performClick();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Edit", gallery.getStringExtra("Key_tattoo"));
    }

    @Test
    public void premiumPackShowsOnlyProToAFreeUser() {
        // Row 1 is the premium pack. A free user gets only the Pro button, and tapping it starts
        // BillingActivity.
        PackShowActivity page = Robolectric.buildActivity(PackShowActivity.class, open(stickerPacks(), 1)).setup().get();
        assertEquals(View.VISIBLE, page.proLayout.getVisibility());
        assertEquals(View.GONE, page.useLayout.getVisibility());
        page.proLayout.performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tattooScreenDownloadsAPackPutsAStickerOnThePhotoAndSaves() throws Exception {
        // A photo file is written into the cache as crop_image.png and passed to the tattoo screen
        // as selected_path.
        File photo = PhotoFlowTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop_image.png"), 0xFF808080, 1_000_000_000L);
        TattooActivity tattoo = Robolectric.buildActivity(TattooActivity.class,
                new Intent().putExtra("selected_path", photo.getPath()).putExtra("keyyy", "tattoo")).setup().get();
        settle(3000);
        // The tattoo category's sub-categories come from the server as Tribal then Script.
        assertEquals(List.of("Tribal", "Script"), tabs(tattoo.subTabLayout));
        // Each sub-category page is told its own place.
        for (Fragment page : tattoo.getSupportFragmentManager().getFragments()) {
            // Each CategoryTabFragment's "position" argument must equal its category's index in
            // that list: Tribal gives 0 and Script gives 1.
            if (page instanceof CategoryTabFragment) assertEquals(List.of("Tribal", "Script").indexOf(page.requireArguments().getString("category")), page.requireArguments().getInt("position"));
        }
        // The resumed CategoryTabFragment holds two pack tabs. Its resumed SubTattooFragment, the
        // Tribal pack, starts with the download button shown and no Pro offer.
        CategoryTabFragment packs = fragment(tattoo.getSupportFragmentManager().getFragments(), CategoryTabFragment.class);
        assertEquals(2, packs.tabLayout.getTabCount());
        SubTattooFragment tribal = fragment(packs.getChildFragmentManager().getFragments(), SubTattooFragment.class);
        assertEquals(View.VISIBLE, tribal.downloadLayout.getVisibility());
        assertEquals(View.GONE, tribal.proLayout.getVisibility());
        // A truncated download closes the loading dialog.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A valid zip with one 4096-byte entry is built in memory, then only its first 45 bytes
        // are written. The local header (30 bytes) plus the 12-byte name "broken/a.png" take 42,
        // so the file ends three bytes into the entry's data, with no end record.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("broken/a.png"));
            zip.write(new byte[4096]);
        }
        File broken = new File(tattoo.getCacheDir(), "broken.zip");
        Files.write(broken.toPath(), Arrays.copyOf(bytes.toByteArray(), 45));
        // The fragment's loadingDialog is replaced by a shown Dialog so the test can see whether
        // the callback dismisses it.
        tribal.loadingDialog = new Dialog(tattoo);
        tribal.loadingDialog.show();
        // The callback is called directly with the broken file's path, with no download behind it.
        tribal.new PackDownloadCallback().onComplete(broken.getPath());
        assertFalse(tribal.loadingDialog.isShowing());
        // A real download of the pack then hides both the download button and the Pro offer.
        tribal.downloadLayout.performClick();
        settle(3000);
        assertEquals(View.GONE, tribal.downloadLayout.getVisibility());
        assertEquals(View.GONE, tribal.proLayout.getVisibility());
        // The premium pack beside it offers a free user Pro only, no download.
        packs.tabLayout.getTabAt(1).select();
        settle(1000);
        // The Tribal page and pages whose view is null are skipped, since only a page with a view
        // has layouts to read.
        for (Fragment page : packs.getChildFragmentManager().getFragments()) {
            if (page != tribal && page.getView() != null) {
                assertEquals(View.VISIBLE, ((SubTattooFragment) page).proLayout.getVisibility());
                assertEquals(View.GONE, ((SubTattooFragment) page).downloadLayout.getVisibility());
            }
        }
        // The downloaded Tribal pack's grid holds its three images.
        assertEquals(3, tribal.recyclerView.getAdapter().getItemCount());

        // Tapping the first image puts one sticker on stickerView. Saving then starts
        // ShareSaveActivity with the saved file's name as the "fileName" extra.
        tribal.recyclerView.getChildAt(0).performClick();
        settle(500);
        assertEquals(1, tattoo.stickerView.stickers.size());
        tattoo.save_button.performClick();
        settle(1000);
        Intent share = shadowOf(tattoo).getNextStartedActivity();
        assertEquals(ShareSaveActivity.class.getName(), share.getComponent().getClassName());
        // The saved file is read from AppState.savedFolderPath joined with that name, and must be
        // as wide as finalImage.
        Bitmap saved = BitmapFactory.decodeFile(AppState.savedFolderPath + share.getStringExtra("fileName"));
        assertEquals(tattoo.finalImage.getWidth(), saved.getWidth());
        assertTrue(saved.getHeight() > 0);
        // The pack's grid, built again from the back stack, lists each image once.
        packs.getChildFragmentManager().beginTransaction().detach(tribal).commitNow();
        packs.getChildFragmentManager().beginTransaction().attach(tribal).commitNow();
        assertEquals(3, tribal.recyclerView.getAdapter().getItemCount());
    }
}
