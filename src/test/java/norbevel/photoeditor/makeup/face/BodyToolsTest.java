/*
 * Exercises the body panel's tools under Robolectric on one small synthetic photo. The setup
 * builds the photo, opens the editor through the refine entry, waits, and snapshots the current
 * bitmap as the baseline. Each test either keeps the refine editor the editor starts in or picks
 * another tool row, then drives it with synthetic touch events. It checks that undo and redo
 * restore bitmaps pixel for pixel, that done copies the working picture into
 * ImageEditing.currentBitmap, and that saving writes it out. AppState is static and shared, so
 * setup resets its premium flag and save folder before every test.
 */
package norbevel.photoeditor.makeup.face;

import static norbevel.photoeditor.makeup.face.PhotoFlowTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import app.bodyheight.BodyHeightEditor;
import app.bodyheight.BodyWarpEditor;
import app.bodyheight.BrushEditor;
import app.editor2.BodyEditFragment;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 13: the body panel's refine, height, paint skin and waist tools on a small photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BodyToolsTest {
    private ImageEditing editor;
    private BodyEditFragment body;
    private Bitmap original;

    /** Opens the editor as the refine tile does, on a photo whose colour changes along x and y. */
    @Before
    public void openRefine() throws Exception {
        // Free user, so the waist test's done opens the premium screen instead of applying; the
        // flag is static, so it must be reset each time.
        AppState.isPremium = false;
        // The save button writes into this Pictures subfolder, and the refine test decodes the
        // file it names.
        AppState.savedFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Body/";
        Bitmap photo = Bitmap.createBitmap(110, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 110; x++) {
            for (int y = 0; y < 160; y++) {
                // Red follows x (0 to 218) and green follows y (0 to 159), so no two pixels match
                // and any moved content shows up. Blue flips between 0 and 200 every 6 columns;
                // for x=7, y=10 the pixel is rgb(14, 10, 200).
                photo.setPixel(x, y, Color.rgb(x * 2, y, (x / 6 % 2) * 200));
            }
        }
        // Opening with the refine title makes the body fragment start on the refine tool.
        editor = PhotoFlowTest.openEditor(photo, RuntimeEnvironment.getApplication().getString(R.string.refine));
        settle(2500);
        body = editor.bodyFragment;
        // A separate snapshot, so later edits and replacements of currentBitmap cannot alter the
        // baseline.
        original = ImageEditing.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Row is an adapter position (1 height, 2 waist, 4 paint skin, as the tests cast them). The
     * row must already be laid out, or the view holder lookup returns null.
     */
    private void pick(int row) {
        body.editTextList.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle(1000);
    }

    /**
     * One gesture: down at (x0, y0), a single move to (x1, y1) 10 ms later, and up there at 20 ms.
     * All three share one down time, and coordinates are local to the view.
     */
    private static void touch(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Drags the slider from its start to the given fraction of its track. */
    private static void slide(SeekBar bar, float to) {
        float left = bar.getPaddingLeft();
        // The drag starts at the track's left end; for width 300, paddings 20 and 20 and to=0.8, x
        // = 20 + 260 * 0.8 = 228.
        float x = left + (bar.getWidth() - left - bar.getPaddingRight()) * to;
        touch(bar, left, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
    }

    private static boolean same(Bitmap a, Bitmap b) {
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight() && a.sameAs(b);
    }

    @Test
    public void refineSqueezesTheBoxUndoRedoAndSave() {
        BodyWarpEditor refine = (BodyWarpEditor) body.panelListener;
        slide(body.seekBar, 0.8f);
        // The box in bitmap pixels is the crop offset plus the container's size. The check below
        // treats its edges as inclusive.
        int left = refine.cropLeft;
        int top = refine.cropTop;
        int right = left + refine.container.getWidth();
        int bottom = top + refine.container.getHeight();
        Bitmap warped = refine.workingBitmap.copy(Bitmap.Config.ARGB_8888, false);
        int changed = 0;
        for (int x = 0; x < warped.getWidth(); x++) {
            for (int y = 0; y < warped.getHeight(); y++) {
                if (warped.getPixel(x, y) != original.getPixel(x, y)) {
                    assertTrue(x >= left && x <= right && y >= top && y <= bottom);
                    changed++;
                }
            }
        }
        // More than 100 changed pixels shows that the slider actually warped the picture.
        assertTrue(changed > 100);

        // A press on a handle keeps the warp as a step; undo brings the picture before it back.
        touch(refine.centerHandle, 0, 0, 0, 0);
        settle(500);
        body.undoButton.performClick();
        assertTrue(same(original, refine.workingBitmap));
        body.redoButton.performClick();
        assertTrue(same(warped, refine.workingBitmap));

        body.doneButton.performClick();
        // Done hands the working bitmap to the editor, so its current picture now matches the
        // warp.
        assertTrue(same(warped, ImageEditing.currentBitmap));
        settle(2500);
        editor.findViewById(R.id.img_save).performClick();
        settle(1000);
        // Saving starts the next screen, and its "fileName" extra is the path of the written PNG.
        Intent share = shadowOf(editor).getNextStartedActivity();
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("fileName"));
        // Sample at three quarters across the box and at its middle height: for left 10 and right
        // 90, midX = 50 + 20 = 70. The pixel at (2, 2) lies outside the box and must be unchanged
        // in the saved file.
        int midX = (left + right) / 2 + (right - left) / 4;
        int midY = (top + bottom) / 2;
        assertNotEquals(original.getPixel(midX, midY), saved.getPixel(midX, midY));
        assertEquals(original.getPixel(2, 2), saved.getPixel(2, 2));
    }

    /** Issue 28: no handle makes the box smaller than its least size; the bottom one resizes only the bottom edge. */
    @Test
    public void handlesKeepTheBoxAtLeastItsLeastSize() {
        BodyWarpEditor refine = (BodyWarpEditor) body.panelListener;
        settle(300);
        int width = refine.container.getWidth();
        int height = refine.container.getHeight();
        float x = refine.container.getTranslationX();
        float y = refine.container.getTranslationY();
        // Each arrow is dragged 40 px past the opposite edge. The bottom arrow also moves 20 px
        // left, which must not shift the box sideways.
        touch(refine.leftArrow, 0, 0, width + 40, 0);
        touch(refine.rightArrow, 0, 0, -width - 40, 0);
        touch(refine.topArrow, 0, 0, 0, height + 40);
        touch(refine.bottomArrow, 0, 0, -20, -height - 40);
        settle(300);
        // The box starts at its least size, so its size and position must be exactly as they were.
        assertEquals(width, refine.container.getWidth());
        assertEquals(height, refine.container.getHeight());
        assertEquals(x, refine.container.getTranslationX(), 0);
        assertEquals(y, refine.container.getTranslationY(), 0);
    }

    @Test
    public void heightStretchesTheBandAndUndoRestacksIt() {
        pick(1);
        BodyHeightEditor height = (BodyHeightEditor) body.panelListener;
        Bitmap start = height.workBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // The band's top in bitmap rows, before the stretch, is the crop top less the panel's
        // padding.
        int bandTop = height.cropTop - height.padding;
        int band = height.cropHeight;
        slide(body.seekBar, 0.25f);
        assertTrue(height.cropHeight > band);
        Bitmap stretched = height.workBitmap.copy(Bitmap.Config.ARGB_8888, false);

        // Touching the band keeps the stretch as a step; undo restacks the picture before it.
        float[] edge = {10, height.cropTop + 1};
        // Maps the bitmap point (10, cropTop + 1) through the view's display matrix, so the tap
        // lands inside the band.
        editor.photoView.getAttacher().getDisplayMatrix().mapPoints(edge);
        touch(editor.photoView, edge[0], edge[1], edge[0], edge[1]);
        settle(500);
        body.undoButton.performClick();
        assertTrue(same(start, height.workBitmap));
        body.redoButton.performClick();
        assertTrue(same(stretched, height.workBitmap));

        body.doneButton.performClick();
        Bitmap result = ImageEditing.currentBitmap;
        int grown = result.getHeight() - original.getHeight();
        assertTrue(grown > 0);
        // Rows above the band keep their pixels, and a row near the band's bottom changes. The
        // last row equals the original last row, which shows the content below was pushed down by
        // the amount grown.
        assertEquals(original.getPixel(5, bandTop - 2), result.getPixel(5, bandTop - 2));
        assertNotEquals(original.getPixel(5, bandTop + band - 2), result.getPixel(5, bandTop + band - 2));
        assertEquals(original.getPixel(5, original.getHeight() - 1), result.getPixel(5, result.getHeight() - 1));
    }

    @Test
    public void paintSkinPaintsTheStrokeUndoClearsIt() {
        pick(4);
        BrushEditor paint = (BrushEditor) body.panelListener;
        assertEquals(View.VISIBLE, body.eraserLayout.getVisibility());
        int y = original.getHeight() / 2;
        // A horizontal stroke across the middle row, from x=20 to width-20 (20 to 90 here), so
        // x=55 lies on it.
        touch(editor.photoView, 20, y, original.getWidth() - 20, y);
        settle(500);
        int x = original.getWidth() / 2;
        assertTrue(Color.alpha(paint.strokeBitmap.getPixel(x, y)) > 0);

        body.undoButton.performClick();
        assertEquals(0, Color.alpha(paint.strokeBitmap.getPixel(x, y)));
        body.redoButton.performClick();
        assertTrue(Color.alpha(paint.strokeBitmap.getPixel(x, y)) > 0);

        body.doneButton.performClick();
        assertNotEquals(original.getPixel(x, y), ImageEditing.currentBitmap.getPixel(x, y));
        // Row 3 is far from the stroke and keeps its colour.
        assertEquals(original.getPixel(x, 3), ImageEditing.currentBitmap.getPixel(x, 3));
    }

    @Test
    public void freeUsersWaistDoneOpensThePremiumScreen() {
        pick(2);
        // The waist tool reuses the warp editor.
        assertTrue(body.panelListener instanceof BodyWarpEditor);
        body.doneButton.performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
