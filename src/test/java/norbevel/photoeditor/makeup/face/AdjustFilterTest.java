/*
 * Robolectric checks of the editor's adjust, filter and whiten tools on a flat skin-toned photo.
 * The open helper hands the photo to the editor and turns the paused main looper until the picture
 * has loaded and a face is found. The pickTool helper taps a tool's menu row. Each case then reads
 * the red channel of the live preview (AppState.editedBitmap or the preview image) before and
 * after a slider change. It then checks that done, apply or finishWhiten leaves the same value in
 * ImageEditing.currentBitmap.
 */
package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.editor2.AdjustImageFragment;
import app.editor2.FilterEditFragment;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Adjust, filters and whiten: each previews its change and done keeps it in the editor's picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AdjustFilterTest {

    // The photo's skin tone, in which the face detector finds a face.
    private static final int SKIN = Color.rgb(160, 110, 80);

    /**
     * Opens ImageEditing on a small skin-toned photo as GalleryActivity does and waits for the load and
     * the face.
     */
    static ImageEditing open(String tool) throws Exception {
        // The photo is a single color, so any one pixel stands for the whole picture until a test
        // draws on it.
        Bitmap bitmap = Bitmap.createBitmap(44, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(SKIN);
        // currentBitmap is static and outlives each test; clearing it makes the loop below wait
        // for this editor's own picture.
        ImageEditing.currentBitmap = null;
        ImageEditing editing = PhotoFlowTest.openEditor(bitmap, tool);
        // Up to 100 rounds, each at least 30 ms of real time plus 100 ms of looper time. Only the
        // picture is asserted afterwards; a dialog still showing or no face found just uses up the
        // rounds.
        for (int i = 0; i < 100 && (ImageEditing.currentBitmap == null || editing.progressDialog.isShowing() || editing.selectedFaceCount == 0); i++) {
            settle();
        }
        assertNotNull(ImageEditing.currentBitmap);
        // One more round after the conditions hold, for work queued during the last one.
        settle();
        return editing;
    }

    static void settle() throws InterruptedException {
        // The sleep gives background threads real time; idleFor then runs every main-looper task
        // due within the next 100 ms of the paused clock.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the tool menu's row of the tool. */
    static void pickTool(ImageEditing editing, int name) throws Exception {
        // Rows are matched by name, ignoring case, against the tool's string resource.
        for (int i = 0; i < editing.faceAdapter.items.size(); i++) {
            if (((FaceData) editing.faceAdapter.items.get(i)).getItem_name().equalsIgnoreCase(editing.getString(name))) {
                // Scrolling first lays the row out; findViewHolderForAdapterPosition returns null
                // for a row that is not on screen.
                editing.mainItemsView.scrollToPosition(i);
                settle();
                editing.mainItemsView.findViewHolderForAdapterPosition(i).itemView.performClick();
                settle();
                return;
            }
        }
        // No row matched; the failure message is the tool's name.
        fail(editing.getString(name));
    }

    private static int red(Bitmap bitmap) {
        return Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void adjustSliderPreviewsAndDoneKeepsIt() throws Exception {
        ImageEditing editing = open("aaa");
        int before = red(ImageEditing.currentBitmap);
        pickTool(editing, R.string.adjust);
        AdjustImageFragment adjust = editing.adjustFragment;
        // Brightness 250 is +50 on every channel.
        adjust.brightnessSeekBar.setProgress(250);
        assertEquals(before + 50, red(AppState.editedBitmap), 1);
        adjust.applyButton.performClick();
        // Applying finishes over several looper rounds, so the test waits before reading the kept
        // picture.
        for (int i = 0; i < 15; i++) {
            settle();
        }
        assertEquals(before + 50, red(ImageEditing.currentBitmap), 1);
    }

    @Test
    public void shadowBackAtZeroShowsTheOriginalAndCloseResetsTheBars() throws Exception {
        ImageEditing editing = open("aaa");
        pickTool(editing, R.string.adjust);
        AdjustImageFragment adjust = editing.adjustFragment;
        // Pixel (0,0) is a corner, where the shadow fade shows.
        int corner = adjust.originalBitmap.getPixel(0, 0);
        // Shadow fades the edges; back at zero the photo is whole again.
        adjust.shadowSeekBar.setProgress(5);
        assertNotEquals(corner, AppState.editedBitmap.getPixel(0, 0));
        adjust.shadowSeekBar.setProgress(0);
        assertEquals(corner, AppState.editedBitmap.getPixel(0, 0));
        // Close puts every bar back at its reset value.
        adjust.shadowSeekBar.setProgress(5);
        adjust.highlightSeekBar.setProgress(30);
        adjust.closeButton.performClick();
        // The shadow bar resets to 0, but the highlight bar resets to highlightValue.
        assertEquals(0, adjust.shadowSeekBar.getProgress());
        assertEquals(adjust.highlightValue, adjust.highlightSeekBar.getProgress());
    }

    @Test
    public void sharpenStrengthensEdgesAndKeepsFlatAreas() throws Exception {
        ImageEditing editing = open("aaa");
        // A light block on the photo's right half gives it an edge.
        Bitmap photo = ImageEditing.currentBitmap;
        Canvas light = new Canvas(photo);
        light.clipRect(photo.getWidth() / 2, 0, photo.getWidth(), photo.getHeight());
        light.drawColor(Color.rgb(230, 200, 170));
        // With width 44, x is 22: the first light column, and x - 1 is the last skin column.
        int x = photo.getWidth() / 2, y = photo.getHeight() / 2;
        // The starting step across the edge is 230 - 160, or 70, in red.
        int edge = Color.red(photo.getPixel(x, y)) - Color.red(photo.getPixel(x - 1, y));
        pickTool(editing, R.string.adjust);
        AdjustImageFragment adjust = editing.adjustFragment;
        adjust.sharpenSeekBar.setProgress(5);
        // The sharpen result arrives later than the slider change; sharpenValue reaching 5 marks
        // it as done.
        for (int i = 0; i < 100 && adjust.sharpenValue != 5; i++) {
            settle();
        }
        Bitmap sharp = AppState.editedBitmap;
        assertEquals(5, adjust.sharpenValue);
        assertEquals(255, Color.alpha(sharp.getPixel(0, 0)));
        assertEquals(255, Color.alpha(sharp.getPixel(x, y)));
        // Sharpening must widen the step across the edge by more than 20.
        assertTrue(Color.red(sharp.getPixel(x, y)) - Color.red(sharp.getPixel(x - 1, y)) > edge + 20);
        // Columns 4 and width - 4 lie far from the edge, in flat color, which sharpening must
        // leave exactly as it was.
        assertEquals(photo.getPixel(4, y), sharp.getPixel(4, y));
        assertEquals(photo.getPixel(photo.getWidth() - 4, y), sharp.getPixel(photo.getWidth() - 4, y));
    }

    @Test
    public void filterTapPreviewsAtHalfStrengthSliderSetsItAndDoneKeepsIt() throws Exception {
        ImageEditing editing = open(RuntimeEnvironment.getApplication().getString(R.string.filter));
        FilterEditFragment panel = editing.filterFragment;
        assertNotNull(panel);
        int before = red(ImageEditing.currentBitmap);
        // Three types, each with "none" first.
        assertEquals(3, panel.categoryList.getAdapter().getItemCount());
        assertEquals("none", panel.filterAdapter.names.get(0));
        assertEquals(AppState.type0Filters.length + 1, panel.filterAdapter.getItemCount());
        // type0Filters[0] is brightness 0.15: +38 at full strength, +19 at half.
        RecyclerView.ViewHolder cell = panel.filterList.findViewHolderForAdapterPosition(1);
        cell.itemView.findViewById(R.id.item_image).performClick();
        assertEquals(before + 19, red(currentPreview(editing)), 1);
        panel.seekBar.setProgress(100);
        assertEquals(before + 38, red(currentPreview(editing)), 1);
        // The second type lists its own filters after "none".
        panel.categoryList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.li_main).performClick();
        assertEquals(AppState.type1Filters[0], panel.filterAdapter.names.get(1));
        // Done should keep the full-strength result set by the slider, not the half-strength one
        // from the tap.
        panel.doneButton.performClick();
        settle();
        assertEquals(before + 38, red(ImageEditing.currentBitmap), 1);
    }

    @Test
    public void whitenPreviewsAndFinishWhitenKeepsIt() throws Exception {
        ImageEditing editing = open("aaa");
        int before = red(ImageEditing.currentBitmap);
        pickTool(editing, R.string.whitten);
        // Whiten opens at half strength; the slider sets it.
        int half = red(currentPreview(editing));
        assertTrue(half > before + 5);
        editing.seekBar.setProgress(100);
        int whitened = red(currentPreview(editing));
        assertTrue(whitened > half + 5);
        // true keeps the whitened preview; the equality is exact, since the kept picture is the
        // previewed one.
        editing.finishWhiten(true);
        assertEquals(whitened, red(ImageEditing.currentBitmap));
    }

    private static Bitmap currentPreview(ImageEditing editing) {
        // The preview image holds a BitmapDrawable, so its bitmap is the picture on screen.
        return ((android.graphics.drawable.BitmapDrawable) editing.previewImage.getDrawable()).getBitmap();
    }
}
