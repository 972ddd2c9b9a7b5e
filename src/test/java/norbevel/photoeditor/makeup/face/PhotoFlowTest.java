/*
 * Follows a photo from device storage through GalleryActivity, the uCrop screen, the editor,
 * saving, sharing and My creations. The @Before step registers a media store provider, makes
 * Pictures' parent the external storage root and puts the save folder under Pictures, so that
 * files written by photo() appear in the gallery and saves land where CreationActivity and
 * FileProvider look. The static helpers settle, photo, deviceStorage and openEditor, and the
 * static controller, are also used by FirstLaunchTest and MakeupTest. Tests drive screens by
 * clicking views, then read the intents Robolectric recorded and build the next screen from them.
 */
package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import ads2.AdConfig;
import adloader.AdLoader2;
import app.state.AppState;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.time.Duration;
import norbevel.photoeditor.makeup.face.Activity.CreationActivity;
import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.Activity.ShareSaveActivity;
import norbevel.photoeditor.makeup.face.Activity.TattooActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import server.StandInServer;

/** Issue 7: pick a photo from the media store, crop it, edit and save it, find it in My creations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PhotoFlowTest {
    /**
     * The public Pictures folder of the emulated storage; photos, albums and the save folder all
     * sit under it.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    @Before
    public void device() {
        // Registers the media store provider under the "media" authority, so the gallery's queries
        // reach it.
        Robolectric.setupContentProvider(media.MediaStoreProvider.class, "media");
        deviceStorage(pictures);
        // Saves go into MakeupFaceEditor under Pictures, the same path that appears in the shared
        // URI checked by assertSharesFile.
        AppState.savedFolderPath = pictures.getAbsolutePath() + "/MakeupFaceEditor/";
        // Gives work started during setup two seconds of looper time before the test begins.
        settle(2000);
    }

    /** The device's storage layout: Pictures is in the external storage root, which FileProvider shares. */
    static void deviceStorage(File pictures) {
        // With the parent of Pictures as the external root, a saved file's path relative to the
        // root begins with Pictures/, as in the content URI checked by assertSharesFile.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps the roots it has read, and each test has its own storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Lets real time pass for background tasks and the main looper's clock move on. */
    static void settle(long ms) {
        // Each pass sleeps 30 ms of real time for background threads, then moves the looper 100
        // ms; settle(1500) makes 15 passes.
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Wrapped so that callers need not declare InterruptedException.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Writes a 220 by 200 single-colour PNG and sets its modified time; the gallery lists newer
     * files first, as the order of the Trips album shows.
     */
    static File photo(File file, int color, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(220, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /** The controller of the editor that openEditor started, for a test that recreates it. */
    static ActivityController<ImageEditing> controller;

    /** Writes photo where the crop leaves it and opens the editor on it, as the crop's result does. */
    static ImageEditing openEditor(Bitmap photo, String tool) throws Exception {
        // Writes the photo to crop_image.png in the cache folder and passes that path as
        // selected_path.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop_image.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // key_main is 0 here, while a photo picked through the gallery with Key 4 arrives with
        // key_main 4.
        controller = Robolectric.buildActivity(ImageEditing.class, new Intent().putExtra("selected_path", picked.getPath())
                .putExtra("key_main", 0).putExtra("keyyy11", tool)).setup();
        return controller.get();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Reads the text of a view in a laid-out row of the list.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Opens the gallery for editType, ticks the newest photo of "Trips", crops it, returns what opens next. */
    private Intent pickAndCrop(String editType) {
        // Needs the three photos written by the gallery test: album row 2 is then Trips, and grid
        // item 0 its newest photo, c.png.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("Key", 4).putExtra("Key_tattoo", editType)).setup().get();
        settle(500);
        gallery.albumList.getChildAt(2).performClick();
        settle(500);
        gallery.imageGrid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        gallery.findViewById(R.id.img_save).performClick();
        // The gallery starts the crop for a result; the crop screen is built from that intent and
        // its result is fed back, as the system would do.
        Intent crop = shadowOf(gallery).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(gallery).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void galleryListsAlbumsPicksCropsAndOpensTheEditor() throws Exception {
        // Camera holds one photo; Trips holds two photos and an empty file, so All Images counts
        // 4.
        photo(new File(pictures, "Camera/a.png"), 0xFFFF0000, 1_000_000_000L);
        photo(new File(pictures, "Trips/b.png"), 0xFF00FF00, 1_100_000_000L);
        photo(new File(pictures, "Trips/c.png"), 0xFF0000FF, 1_200_000_000L);
        new File(pictures, "Trips/bad.jpg").createNewFile();
        new File(pictures, "Trips/bad.jpg").setLastModified(1_050_000_000L);

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("Key", 0).putExtra("Key_tattoo", "Edit")).setup().get();
        settle(500);
        RecyclerView albums = gallery.albumList;
        assertEquals(3, albums.getChildCount());
        assertEquals("All Images", text(albums, 0, R.id.tv_dir_name));
        assertEquals("4", text(albums, 0, R.id.tv_dir_count));
        assertEquals("Camera 1", text(albums, 1, R.id.tv_dir_name) + " " + text(albums, 1, R.id.tv_dir_count));
        assertEquals("Trips 3", text(albums, 2, R.id.tv_dir_name) + " " + text(albums, 2, R.id.tv_dir_count));

        albums.getChildAt(2).performClick();
        settle(500);
        assertEquals(View.VISIBLE, gallery.imageGrid.getVisibility());
        assertEquals("Trips", gallery.titleText.getText().toString());
        assertEquals(new File(pictures, "Trips/c.png").getPath(), gallery.imagePaths.get(0));
        // Newest first: c.png (1.2e9 ms), b.png (1.1e9 ms), then bad.jpg (1.05e9 ms) at index 2.
        assertEquals(new File(pictures, "Trips/bad.jpg").getPath(), gallery.imagePaths.get(2));
        gallery.imageGrid.getChildAt(2).findViewById(R.id.iv_photo).performClick();
        // The empty file cannot be read as an image, so tapping it shows a toast and the save
        // button stays hidden.
        assertEquals("Invalid Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, gallery.saveButton.getVisibility());
        gallery.imageGrid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        settle(200);
        // Only the tapped photo shows its check mark.
        assertEquals(View.VISIBLE, gallery.imageGrid.getChildAt(0).findViewById(R.id.imgCheck).getVisibility());
        assertEquals(View.GONE, gallery.imageGrid.getChildAt(1).findViewById(R.id.imgCheck).getVisibility());
        assertEquals(View.VISIBLE, gallery.saveButton.getVisibility());

        // Back from the photo grid returns to the album list instead of finishing the gallery.
        gallery.onBackPressed();
        assertEquals(View.GONE, gallery.imageGrid.getVisibility());
        assertEquals(View.VISIBLE, gallery.albumList.getVisibility());
        assertFalse(gallery.isFinishing());

        Intent editor = pickAndCrop("Edit");
        assertEquals(ImageEditing.class.getName(), editor.getComponent().getClassName());
        assertEquals("aaa", editor.getStringExtra("keyyy11"));
        assertEquals(4, editor.getIntExtra("key_main", -1));
        Bitmap cropped = BitmapFactory.decodeFile(editor.getStringExtra("selected_path"));
        // The crop comes out at 11:16 within 0.01, and its pixel is still the blue of c.png within
        // a margin for encoding loss.
        assertEquals(11f / 16, (float) cropped.getWidth() / cropped.getHeight(), 0.01);
        assertTrue(Color.blue(cropped.getPixel(50, 50)) > 240 && Color.red(cropped.getPixel(50, 50)) < 16);

        // The type "dressup" sends the same cropped file to TattooActivity instead of the editor.
        Intent tattoo = pickAndCrop("dressup");
        assertEquals(TattooActivity.class.getName(), tattoo.getComponent().getClassName());
        assertEquals("dressup", tattoo.getStringExtra("keyyy"));
        assertEquals(editor.getStringExtra("selected_path"), tattoo.getStringExtra("selected_path"));
    }

    @Test
    public void aReadyAdThatFailsToShowStillOpensTheCrop() throws Exception {
        photo(new File(pictures, "Trips/c.png"), 0xFF0000FF, 1_200_000_000L);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("Key", 0).putExtra("Key_tattoo", "Edit")).setup().get();
        settle(500);
        gallery.albumList.getChildAt(1).performClick();
        settle(500);
        gallery.imageGrid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        // A test interstitial id is set and the ad is loaded before the save tap; the id is
        // cleared in finally because AdConfig is static.
        AdConfig.interstitialId = "interstitial";
        AdConfig.interstitialAd = AdLoader2.loadAd(gallery, "interstitial");
        settle(100);
        try {
            // The ad is captured before the tap.
            InterstitialAd ad = AdConfig.interstitialAd.ad;
            gallery.saveButton.performClick();
            // The ad does not show: its callback hears that instead of shown and dismissed.
            FullScreenContentCallback callback = ReflectionHelpers.getField(ad, "callback");
            ad.setFullScreenContentCallback(null);
            callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            settle(100);
            // Even though the ad never showed, the crop must still be started.
            assertEquals(UCropActivity.class.getName(),
                    shadowOf(gallery).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            AdConfig.interstitialId = "";
        }
    }

    @Test
    public void editorShowsThePhotoSavesItAndMyCreationsDeletesIt() throws Exception {
        // A photo large enough to be scaled down: grain (so the PNG passes My creations' 1 KB floor),
        // a green middle and its four corners in four colours.
        Bitmap photo = Bitmap.createBitmap(440, 640, Bitmap.Config.ARGB_8888);
        // Every pixel is 0xFF808080 plus 0 to 31, which changes only the blue byte (0x80 to 0x9F),
        // so no value carries into green.
        int[] grain = new int[440 * 640];
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < grain.length; i++) {
            grain[i] = 0xFF808080 + random.nextInt(32);
        }
        photo.setPixels(grain, 0, 440, 0, 0, 440, 640);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(0xFF00FF00);
        // The green square spans 180 to 260 by 280 to 360, centred on the photo's middle at (220,
        // 320).
        canvas.drawRect(180, 280, 260, 360, paint);
        int[] corners = {0xFFFF0000, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF};
        for (int i = 0; i < 4; i++) {
            paint.setColor(corners[i]);
            // i % 2 picks the column and i / 2 the row: i = 3 gives a 40-pixel square at (400,
            // 600), the bottom-right corner.
            canvas.drawRect(i % 2 * 400, i / 2 * 600, i % 2 * 400 + 40, i / 2 * 600 + 40, paint);
        }
        ImageEditing editor = openEditor(photo, "aaa");
        settle(1000);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
        // The middle of the shown bitmap must still be green.
        assertEquals(0xFF00FF00, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        editor.findViewById(R.id.img_save).performClick();
        settle(1000);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareSaveActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("imagemain", share.getStringExtra("name"));
        // The save hands its file path to ShareSaveActivity as fileName.
        File saved = new File(share.getStringExtra("fileName"));
        assertEquals(new File(AppState.savedFolderPath), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The editor shows the photo at half size, 440 by 640 becoming 220 by 320, and the saved
        // file must have that same size.
        assertEquals(220, shown.getWidth());
        assertEquals(320, shown.getHeight());
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), written.getWidth() + "x" + written.getHeight());
        assertEquals(0xFF00FF00, written.getPixel(110, 160));
        for (int i = 0; i < 4; i++) {
            // Each corner is sampled one pixel in from the edge: i = 1 reads (219, 1), i = 3 reads
            // (219, 319), inside the 20-pixel corner squares left after scaling.
            assertEquals(corners[i], written.getPixel(i % 2 * 218 + 1, i / 2 * 318 + 1));
        }
        // The saved file must have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

        ActivityController<CreationActivity> controller = Robolectric.buildActivity(CreationActivity.class).setup();
        CreationActivity creations = controller.get();
        settle(200);
        // The one saved picture is the only creation listed, so the empty view is hidden.
        assertEquals(1, creations.creationList.getChildCount());
        assertEquals(View.GONE, creations.emptyView.getVisibility());
        creations.creationList.getChildAt(0).findViewById(R.id.Iv_deledt_img_list).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(ask);
        // Confirming the dialog deletes the file, empties the static creation list and shows the
        // empty view.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        assertFalse(saved.exists());
        assertTrue(CreationActivity.creations.isEmpty());
        assertEquals(View.VISIBLE, creations.emptyView.getVisibility());
    }

    @Test
    public void shareSendsTheSavedPictureToWhatsAppWhenInstalledAndToAnyApp() throws Exception {
        // Named 1.png in the save folder, so its content URI matches the one checked in
        // assertSharesFile.
        File saved = photo(new File(AppState.savedFolderPath, "1.png"), 0xFF00FF00, 1_000_000_000L);
        ShareSaveActivity share = Robolectric.buildActivity(ShareSaveActivity.class,
                new Intent().putExtra("fileName", saved.getPath()).putExtra("name", "imagemain")).setup().get();
        share.whatsappButton.performClick();
        // While the com.whatsapp package is not installed, its button shows a toast.
        assertEquals("Can't find this App, please download and try it again", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once that package is installed, the send intent is aimed at it.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.whatsappButton.performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertSharesFile(sent, saved);
        share.shareAllButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share-all button wraps its send intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT), saved);
        // Opened without a file, an app's button reports the failure.
        share = Robolectric.buildActivity(ShareSaveActivity.class, new Intent().putExtra("name", "imagemain")).setup().get();
        share.whatsappButton.performClick();
        assertEquals("Fail to sharing", ShadowToast.getTextOfLatestToast());
    }

    private static void assertSharesFile(Intent sent, File saved) throws Exception {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The read grant lets the receiving app open the content URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider authority, then the external_files root, then the file's path relative to
        // the external storage root.
        assertEquals("content://norbevel.photoeditor.makeup.face.provider/external_files/Pictures/MakeupFaceEditor/1.png", uri.toString());
        // Reading the URI through the content resolver must return the whole file.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertEquals(saved.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void sampleModelImagesComeFromTheServerAndOpenLikeAPhoto() throws Exception {
        // This class has no server of its own, so one is started here and its address is set
        // before the main screen is built.
        StandInServer server = new StandInServer();
        AppState.serverBase = server.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            File models = new File(main.getDataDir(), "TnvBodyFaceEditor");
            // The two downloads run side by side, so either may finish first.
            for (int i = 0; i < 30
                    && !(new File(models, "face1.png").exists() && new File(models, "face2.png").exists()); i++) {
                settle(500);
            }
            assertTrue(new File(models, "face1.png").exists() && new File(models, "face2.png").exists());
            GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                    new Intent().putExtra("Key", 0).putExtra("Key_tattoo", "Edit")).setup().get();
            settle(500);
            RecyclerView grid = gallery.findViewById(R.id.model_rv);
            // The model grid lists the two downloaded images.
            assertEquals(2, grid.getChildCount());
            grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
            assertEquals(View.VISIBLE, gallery.saveButton.getVisibility());
            // Picking a model shows the save button and points the crop source into the models
            // folder.
            assertTrue(gallery.cropUri.getPath().startsWith(models.getPath()));
        } finally {
            server.stop();
        }
    }
}
