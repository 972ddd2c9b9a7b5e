/*
 * Opens the editor on a face photo and, for each makeup category, checks what the panel draws on
 * screen, what Done commits to ImageEditing.currentBitmap and what Close removes. openCategory
 * goes through the tool menu and then taps a category row, so each test starts with the makeup
 * panel attached to editing.makeupFragment. savedRed draws the editor's main view into a new
 * bitmap and measures the darkest red under an overlay's layout box. Native graphics mode is
 * needed so that pixels are really drawn and can be read back.
 */
package norbevel.photoeditor.makeup.face;

import static norbevel.photoeditor.makeup.face.AdjustFilterTest.open;
import static norbevel.photoeditor.makeup.face.AdjustFilterTest.pickTool;
import static norbevel.photoeditor.makeup.face.AdjustFilterTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.editor2.MakeupDialogFragment;
import app.makeup.ui.ColorEyeAdapter;
import app.state.AppState;
import java.util.ArrayList;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each makeup type puts its tint or overlay on the face; done keeps it, close removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MakeupTest {

    /** Opens the makeup panel from the tool menu and taps its category (0 foundation .. 5 brows). */
    private static MakeupDialogFragment openCategory(ImageEditing editing, int category) throws Exception {
        // Opens the makeup panel through the same menu path a user takes.
        pickTool(editing, R.string.makeup);
        MakeupDialogFragment panel = editing.makeupFragment;
        // Scrolling first makes the RecyclerView bind the row, since
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        panel.textRecycler.scrollToPosition(category);
        settle();
        panel.textRecycler.findViewHolderForAdapterPosition(category).itemView.performClick();
        settle();
        return panel;
    }

    /** The darkest red of the saved photo frame (as SaveTask captures it) under the overlay. */
    private static int savedRed(ImageEditing editing, View overlay) {
        // The frame has the main view's size, and draw() renders it together with its overlay
        // children.
        Bitmap frame = Bitmap.createBitmap(editing.mainView.getWidth(), editing.mainView.getHeight(), Bitmap.Config.ARGB_8888);
        editing.mainView.draw(new Canvas(frame));
        // The overlay's box is taken from its FrameLayout margins and size and clipped to the
        // frame; for example, leftMargin -5 with width 40 scans x from 0 to 34.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        // Starts at 255, so a box that lies wholly outside the frame reads as no darkening.
        int red = 255;
        for (int x = Math.max(0, params.leftMargin); x < Math.min(frame.getWidth(), params.leftMargin + params.width); x++) {
            for (int y = Math.max(0, params.topMargin); y < Math.min(frame.getHeight(), params.topMargin + params.height); y++) {
                red = Math.min(red, Color.red(frame.getPixel(x, y)));
            }
        }
        return red;
    }

    @Test
    public void lipColourTintsTheLipsAndDoneKeepsIt() throws Exception {
        ImageEditing editing = open("aaa");
        // Between the upper lip's top and bottom contours.
        PointF top = editing.upperLipTop.get(editing.upperLipTop.size() / 2);
        PointF bottom = editing.upperLipBottom.get(editing.upperLipBottom.size() / 2);
        int x = Math.round((top.x + bottom.x) / 2), y = Math.round((top.y + bottom.y) / 2);
        // Read from currentBitmap before the panel opens, as the baseline for both the preview and
        // the committed result.
        int before = ImageEditing.currentBitmap.getPixel(x, y);
        MakeupDialogFragment panel = openCategory(editing, 1);
        // Before Done, the tint appears only on the bitmap shown in photoView.
        Bitmap shown = ((BitmapDrawable) editing.photoView.getDrawable()).getBitmap();
        assertNotEquals(before, shown.getPixel(x, y));
        // A pixel far from the lips keeps its colour.
        assertEquals(before, shown.getPixel(2, 2));
        panel.doneButton.performClick();
        settle();
        // After Done, the tint has reached currentBitmap.
        assertNotEquals(before, ImageEditing.currentBitmap.getPixel(x, y));
    }

    @Test
    public void foundationTintsTheCheeksAndDoneKeepsIt() throws Exception {
        ImageEditing editing = open("aaa");
        // A cheek: a quarter across and 60% down the face outline's bounds.
        float left = Float.MAX_VALUE, right = 0, top = Float.MAX_VALUE, bottom = 0;
        for (PointF p : editing.browPoints) {
            left = Math.min(left, p.x);
            right = Math.max(right, p.x);
            top = Math.min(top, p.y);
            bottom = Math.max(bottom, p.y);
        }
        int x = Math.round(left + 0.25f * (right - left)), y = Math.round(top + 0.6f * (bottom - top));
        int before = ImageEditing.currentBitmap.getPixel(x, y);
        MakeupDialogFragment panel = openCategory(editing, 0);
        panel.doneButton.performClick();
        settle();
        assertNotEquals(before, ImageEditing.currentBitmap.getPixel(x, y));
        // Foundation must leave the corner pixel (2,2) unchanged.
        assertEquals(before, ImageEditing.currentBitmap.getPixel(2, 2));
        // Holding and releasing compare after Done shows no picture of the released editor.
        panel.originalButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        panel.originalButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // After the release, photoView must still hold a bitmap that has not been recycled.
        assertFalse(((BitmapDrawable) editing.photoView.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void colourListRefilledWithIconsShowsIcons() throws Exception {
        MakeupDialogFragment panel = openCategory(open("aaa"), 1);
        ArrayList<FaceData> icons = new ArrayList<>();
        // Refills the colour list with one eye-shadow icon item, and the adapter must then bind it
        // with its icon holder type.
        icons.add(new FaceData("", true, AppState.eyeShadowIcons[0]));
        panel.colorAdapter.setItems(icons, false);
        settle();
        assertTrue(panel.colorList.findViewHolderForAdapterPosition(0) instanceof ColorEyeAdapter.EyeballHolder);
    }

    @Test
    public void eyeballsSitOnTheEyesAndPlusStrengthensThem() throws Exception {
        ImageEditing editing = open("aaa");
        MakeupDialogFragment panel = openCategory(editing, 2);
        // The eyeball category puts two views into the right-eye container.
        assertEquals(2, editing.rightEyeContainer.getChildCount());
        assertNotNull(editing.rightEyeball.getDrawable());
        int alpha = editing.rightEyeball.getImageAlpha();
        // Plus raises the eyeball's image alpha above its starting value.
        panel.plusButton.performClick();
        assertTrue(editing.rightEyeball.getImageAlpha() > alpha);
        // Close removes the eyeballs.
        panel.closeButton.performClick();
        settle();
        // Close must leave the right-eye container empty.
        assertEquals(0, editing.rightEyeContainer.getChildCount());
    }

    @Test
    public void reopenedLinerComesBackAtItsStartingStrength() throws Exception {
        ImageEditing editing = open("aaa");
        MakeupDialogFragment panel = openCategory(editing, 4);
        panel.plusButton.performClick();
        // Plus moved the liner away from its starting alpha of 225.
        assertNotEquals(225, editing.linerView1.getImageAlpha());
        // Done keeps the liner and goes back to the categories; the liner is tapped again.
        panel.doneButton.performClick();
        settle();
        // No settle follows this tap, so the alpha is reset during the click itself.
        panel.textRecycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(225, editing.linerView1.getImageAlpha());
    }

    @Test
    public void panelRecreatedWithTheEditorOpensLips() throws Exception {
        pickTool(open("aaa"), R.string.makeup);
        // Recreating the editor rebuilds the activity, and the fragment manager restores the panel
        // into frame_add_frag.
        PhotoFlowTest.controller.recreate();
        settle();
        ImageEditing editing = PhotoFlowTest.controller.get();
        MakeupDialogFragment panel = (MakeupDialogFragment) editing.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag);
        // The restored panel must still list all 6 categories.
        assertEquals(6, panel.menuAdapter.getItemCount());
        panel.textRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // Tapping lips on the restored panel must connect it to the new activity instance and not
        // to the one that was destroyed.
        assertNotNull(panel.callback);
        assertSame(editing, panel.trialActivity);
    }

    /** Lashes, liner and brows: the overlay shows darker at its place in the saved frame. */
    private static void overlayIsKept(int category) throws Exception {
        ImageEditing editing = open("aaa");
        MakeupDialogFragment panel = openCategory(editing, category);
        // Category 3 uses the lashes view, 4 the liner view and any other value the eyebrow view.
        ImageView overlay = category == 3 ? editing.lashesView1 : category == 4 ? editing.linerView1 : editing.eyebrowView1;
        assertNotNull(overlay.getDrawable());
        // Baseline red read from the unedited photo at (2,2).
        int before = Color.red(ImageEditing.currentBitmap.getPixel(2, 2));
        panel.doneButton.performClick();
        settle();
        // The darkest red under the overlay must be more than 10 below the baseline; a baseline of
        // 200 needs 189 or less.
        assertTrue(savedRed(editing, overlay) < before - 10);
    }

    @Test
    public void lashesAreKeptInTheSavedPicture() throws Exception {
        overlayIsKept(3);
    }

    @Test
    public void linerIsKeptInTheSavedPicture() throws Exception {
        overlayIsKept(4);
    }

    @Test
    public void browsAreKeptInTheSavedPicture() throws Exception {
        overlayIsKept(5);
    }
}
