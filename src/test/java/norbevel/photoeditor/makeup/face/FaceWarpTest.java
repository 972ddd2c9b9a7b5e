package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.editor2.FaceEditFragment;
import app.state.AppState;
import java.util.ArrayList;
import java.util.List;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 12: each face region's option, moved on the slider and kept, reshapes the photo there and only there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FaceWarpTest {
    private ImageEditing editor;
    private FaceEditFragment panel;
    private Bitmap original;
    /** The view's zoom about its top left corner while the tool is used. */
    private float zoom = 1f;

    @Test
    public void eyesScale() throws Exception {
        reshape(R.string.eyes, R.string.scal, "leftEyePoints", "rightEyePoints");
    }

    @Test
    public void noseWidth() throws Exception {
        reshape(R.string.nose, R.string.width, "nosePoints", "markerPoints");
    }

    @Test
    public void lipsSize() throws Exception {
        reshape(R.string.lips, R.string.lipsScal, "upperLipTop", "lowerLipBottom");
    }

    @Test
    public void browsThick() throws Exception {
        reshape(R.string.eyebrows, R.string.thick, "leftEyebrowTop", "rightEyebrowBottom");
    }

    /** Issue 28: on a photo zoomed in the view, the nose's lift and scale, the eyes' scale and the lips' size reshape that region. */
    @Test
    public void zoomedPhoto() throws Exception {
        zoom = 1.5f;
        AppState.isPremium = true;
        try {
            reshape(R.string.nose, R.string.lift, "nosePoints", "markerPoints", "upperLipTop");
            reshape(R.string.nose, R.string.scal, "nosePoints", "markerPoints", "upperLipTop");
            reshape(R.string.eyes, R.string.scal, "leftEyePoints", "rightEyePoints");
            reshape(R.string.lips, R.string.lipsScal, "upperLipTop", "lowerLipBottom");
        } finally {
            AppState.isPremium = false;
        }
    }

    /** Issue 28: one step of the brows' lift moves the brows by a twentieth of a pixel, so the picture barely changes. */
    @Test
    public void browsLiftStepKeepsThePatchWhole() throws Exception {
        open(R.string.eyebrows, R.string.lift);
        panel.tension.performClick();
        Bitmap shown = shown();
        int changed = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                if (shown.getPixel(x, y) != original.getPixel(x, y)) changed++;
            }
        }
        assertTrue("changed " + changed, changed < 50);
    }

    /** Issue 28: a tilt or scale whose one side lies outside the photo reshapes the other side alone. */
    @Test
    public void oneSideOutsideThePhoto() throws Exception {
        open(R.string.eyebrows, R.string.tilt, "leftEyebrowTop", "leftEyebrowBottom");
        drag(1f);
        keepAndCheck("rightEyebrowTop", "rightEyebrowBottom");
        open(R.string.eyes, R.string.tilt, "rightEyePoints");
        drag(1f);
        keepAndCheck("leftEyePoints");
        open(R.string.eyes, R.string.scal, "rightEyePoints");
        drag(1f);
        keepAndCheck("leftEyePoints");
    }

    /** Issue 28: a brow reaching past the photo's left edge is reshaped in its part inside the photo. */
    @Test
    public void browPastThePhotosEdge() throws Exception {
        open(R.string.eyebrows, R.string.thick);
        shift(-editor.leftEyebrowTop.get(0).x, "leftEyebrowTop", "leftEyebrowBottom");
        drag(1f);
        keepAndCheck("leftEyebrowTop", "rightEyebrowBottom");
        AppState.isPremium = true;
        try {
            open(R.string.eyebrows, R.string.lift);
            shift(-editor.rightEyebrowTop.get(4).x, "rightEyebrowTop", "rightEyebrowBottom");
            drag(1f);
            keepAndCheck("rightEyebrowTop", "leftEyebrowBottom");
        } finally {
            AppState.isPremium = false;
        }
    }

    /** Issue 28: with no region inside the photo the released slider goes back to its middle, which does nothing. */
    @Test
    public void sliderReturnsToTheMiddleWithoutARegion() throws Exception {
        open(R.string.nose, R.string.width, "markerPoints");
        drag(1f);
        assertEquals(100, panel.level.getProgress());
        open(R.string.eyebrows, R.string.thick, "leftEyebrowTop", "leftEyebrowBottom", "rightEyebrowTop", "rightEyebrowBottom");
        drag(1f);
        assertEquals(100, panel.level.getProgress());
    }

    /** Issue 28: a slider moved across its middle in one move reshapes the other way, as one moved there from the middle. */
    @Test
    public void crossingTheMiddleInOneMove() throws Exception {
        crossing(R.string.nose, R.string.width);
        crossing(R.string.eyes, R.string.tilt);
    }

    private void crossing(int region, int option) throws Exception {
        open(region, option);
        drag(0f);
        Bitmap left = shown();
        drag(1f);
        Bitmap right = shown();
        drag(1f, 0f);
        assertFalse(shown().sameAs(right));
        assertTrue(shown().sameAs(left));
    }

    /** Moves the named landmarks dx view pixels to the right. */
    private void shift(float dx, String... names) throws Exception {
        for (String name : names) {
            for (PointF p : (List<PointF>) ImageEditing.class.getField(name).get(editor)) {
                p.x += dx;
            }
        }
    }

    private Bitmap shown() {
        return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Opens the face tool on region and option, drags the slider to its end and taps done. The kept
     * picture must differ from the original, and only within a quarter of the face's width around the
     * region's landmarks.
     */
    private void reshape(int region, int option, String... landmarks) throws Exception {
        open(region, option);
        drag(1f);
        assertEquals(200, panel.level.getProgress());
        keepAndCheck(landmarks);
    }

    /**
     * Opens the editor on a patterned photo as GalleryActivity does, moves the named landmarks out
     * of the photo to the right, then opens the face tool from the menu and picks region and option.
     */
    private void open(int region, int option, String... moved) throws Exception {
        Bitmap photo = Bitmap.createBitmap(220, 320, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 220; x++) {
            for (int y = 0; y < 320; y++) {
                photo.setPixel(x, y, Color.rgb(x, y * 4 / 5, (x / 6 + y / 6) % 2 * 200));
            }
        }
        editor = PhotoFlowTest.openEditor(photo, "aaa");
        PhotoFlowTest.settle(1500);
        original = ImageEditing.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
        shift(2000, moved);

        editor.mainItemsView.getChildAt(0).performClick();
        PhotoFlowTest.settle(600);
        panel = (FaceEditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag);
        tap(panel.getView().findViewById(R.id.rv_edittext), editor.getString(region));
        PhotoFlowTest.settle(300);
        // Zoomed as the option is picked and again after it, as the tool's own picture resets the view.
        editor.photoView.getAttacher().zoomTo(zoom, 0, 0, false);
        tap(panel.getView().findViewById(R.id.rv_sub_items_face), editor.getString(option));
        PhotoFlowTest.settle(300);
        editor.photoView.getAttacher().zoomTo(zoom, 0, 0, false);
    }

    /** Drags the slider from its middle through the given fractions of its width and lets go. */
    private void drag(float... to) {
        long now = SystemClock.uptimeMillis();
        float y = panel.level.getHeight() / 2f;
        panel.level.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, panel.level.getWidth() / 2f, y, 0));
        for (float x : to) {
            panel.level.dispatchTouchEvent(MotionEvent.obtain(now, now += 50, MotionEvent.ACTION_MOVE, panel.level.getWidth() * x, y, 0));
        }
        panel.level.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, panel.level.getWidth() * to[to.length - 1], y, 0));
    }

    /**
     * Taps done; the kept picture must differ from the original, and only within a quarter of the
     * face's width around the landmarks named.
     */
    private void keepAndCheck(String... landmarks) throws Exception {
        // The region's landmarks, mapped from view to bitmap pixels, and a margin of a quarter of the face.
        float[] m = new float[9];
        editor.photoView.getImageMatrix().getValues(m);
        panel.getView().findViewById(R.id.img_done_text).performClick();
        PhotoFlowTest.settle(600);
        Rect near = null;
        List<PointF> points = new ArrayList<>();
        for (String name : landmarks) {
            points.addAll((List<PointF>) ImageEditing.class.getField(name).get(editor));
        }
        for (PointF p : points) {
            int px = Math.round((p.x - m[Matrix.MTRANS_X]) / m[Matrix.MSCALE_X]);
            int py = Math.round((p.y - m[Matrix.MTRANS_Y]) / m[Matrix.MSCALE_Y]);
            if (near == null) near = new Rect(px, py, px, py); else near.union(px, py);
        }
        float faceLeft = Float.MAX_VALUE, faceRight = -Float.MAX_VALUE;
        for (PointF p : editor.browPoints) {
            faceLeft = Math.min(faceLeft, p.x);
            faceRight = Math.max(faceRight, p.x);
        }
        int margin = Math.round((faceRight - faceLeft) / m[Matrix.MSCALE_X] / 4);
        near.inset(-margin, -margin);

        Bitmap kept = ImageEditing.currentBitmap;
        int changedNear = 0;
        Rect changed = null;
        for (int x = 0; x < kept.getWidth(); x++) {
            for (int py = 0; py < kept.getHeight(); py++) {
                if (kept.getPixel(x, py) != original.getPixel(x, py)) {
                    if (changed == null) changed = new Rect(x, py, x, py); else changed.union(x, py);
                    if (near.contains(x, py)) changedNear++;
                }
            }
        }
        assertTrue("changed " + changed + " near " + near, changedNear > 20 && near.contains(changed));
        assertEquals(View.GONE, panel.getView().findViewById(R.id.li_seekbar).getVisibility());
    }

    private static void tap(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_itemName)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
