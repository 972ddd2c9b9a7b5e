package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.editor2.FaceEditFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 12: each face region's option, moved on the slider and kept, reshapes the photo there and only there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FaceWarpTest {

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

    /**
     * Opens the editor on a patterned photo as GalleryActivity does, opens the face tool from the menu,
     * picks region and option, drags the slider to its end and taps done. The kept picture must differ
     * from the original, and only within a quarter of the face's width around the region's landmarks.
     */
    private void reshape(int region, int option, String... landmarks) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cropedddimag/crop_image.jpg");
        picked.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(220, 320, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 220; x++) {
            for (int y = 0; y < 320; y++) {
                photo.setPixel(x, y, Color.rgb(x, y * 4 / 5, (x / 6 + y / 6) % 2 * 200));
            }
        }
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ImageEditing editor = Robolectric.buildActivity(ImageEditing.class,
                new Intent().putExtra("selected_path", picked.getPath()).putExtra("key_main", 0).putExtra("keyyy11", "aaa"))
                .setup().get();
        PhotoFlowTest.settle(1500);
        Bitmap original = ImageEditing.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);

        editor.mainItemsView.getChildAt(0).performClick();
        PhotoFlowTest.settle(600);
        FaceEditFragment panel = (FaceEditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag);
        tap(panel.getView().findViewById(R.id.rv_edittext), editor.getString(region));
        PhotoFlowTest.settle(300);
        tap(panel.getView().findViewById(R.id.rv_sub_items_face), editor.getString(option));
        PhotoFlowTest.settle(300);
        long now = SystemClock.uptimeMillis();
        float y = panel.level.getHeight() / 2f;
        panel.level.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, panel.level.getWidth() / 2f, y, 0));
        panel.level.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, panel.level.getWidth(), y, 0));
        panel.level.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, panel.level.getWidth(), y, 0));
        assertEquals(200, panel.level.getProgress());
        panel.getView().findViewById(R.id.img_done_text).performClick();
        PhotoFlowTest.settle(600);

        // The region's landmarks, mapped from view to bitmap pixels, and a margin of a quarter of the face.
        float[] m = new float[9];
        editor.photoView.getImageMatrix().getValues(m);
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
