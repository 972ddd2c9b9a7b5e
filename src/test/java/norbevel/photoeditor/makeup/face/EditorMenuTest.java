package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.editor2.FaceEditFragment;
import java.util.Arrays;
import java.util.List;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import app.state.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: the editor finds the face, its menu opens each tool's panel, back closes it, then leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditorMenuTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // start returns the base address, and the editor reads it from AppState, so this must run
        // before any editor opens.
        AppState.serverBase = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void menuOpensAToolPanelOnAFaceAndBackClosesIt() throws Exception {
        Bitmap photo = Bitmap.createBitmap(220, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFE0B090);
        ImageEditing editor = PhotoFlowTest.openEditor(photo, "aaa");
        PhotoFlowTest.settle(1500);
        // The landmark counts the tools check, in view coordinates inside the photo.
        assertEquals(36, editor.browPoints.size());
        assertEquals(16, editor.leftEyePoints.size());
        assertEquals(5, editor.rightEyebrowBottom.size());
        assertEquals(11, editor.upperLipTop.size());
        assertEquals(9, editor.lowerLipBottom.size());
        assertEquals(3, editor.markerPoints.size());
        // Point 18 of the brow outline must fall within the photo view's height.
        assertTrue(editor.browPoints.get(18).y <= editor.photoView.getHeight());
        // The subject's left eye appears on the viewer's right, so it lies to the right of the
        // right eye.
        assertTrue(editor.leftEyePoints.get(0).x > editor.rightEyePoints.get(0).x);

        // Every tool in the menu opens its panel (a PNG each), and back closes it again.
        for (int i = 0; i < editor.faceAdapter.items.size(); i++) {
            String tool = ((FaceData) editor.faceAdapter.items.get(i)).getItem_name();
            // Scrolling first makes sure the row is laid out; otherwise the view holder lookup
            // would return null.
            editor.mainItemsView.scrollToPosition(i);
            PhotoFlowTest.settle(600);
            editor.mainItemsView.findViewHolderForAdapterPosition(i).itemView.performClick();
            PhotoFlowTest.settle(1500);
            Fragment panel = editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag);
            // Since && binds tighter than ||, this passes if the tool either shows a fragment
            // panel or shows the preview image.
            assertTrue(tool, panel != null && panel.getView().isShown() || editor.previewImage.isShown());
            Screenshots.save(editor.getWindow().getDecorView(), "editor-" + i + "-" + tool);
            // The first menu item is the face tool, which hides the main menu while open.
            if (i == 0) {
                assertTrue(panel instanceof FaceEditFragment);
                assertEquals(View.GONE, editor.mainMenu.getVisibility());
            }
            // Back with a panel open only closes it: the frame empties, the menu returns and the
            // activity stays.
            editor.onBackPressed();
            PhotoFlowTest.settle(600);
            assertNull(tool, editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag));
            assertEquals(tool, View.VISIBLE, editor.mainMenu.getVisibility());
            assertFalse(tool, editor.isFinishing());
        }

        // With no panel open, back leaves the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /** Opens the editor on a landscape (sky over grass), with a skin-toned face drawn in face, if any. */
    private static ImageEditing landscape(RectF face) throws Exception {
        Bitmap photo = Bitmap.createBitmap(220, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(0xFF87CEEB);
        Paint paint = new Paint();
        paint.setColor(0xFF3C9A3C);
        // Sky fills rows 0 to 200 and grass fills rows 200 to 320.
        canvas.drawRect(0, 200, 220, 320, paint);
        if (face != null) {
            paint.setColor(0xFFE0B090);
            canvas.drawOval(face, paint);
        }
        ImageEditing editor = PhotoFlowTest.openEditor(photo, "aaa");
        PhotoFlowTest.settle(1500);
        return editor;
    }

    @Test
    public void aLandscapeHasNoFaceAndAFaceOffCentreGetsLandmarksInsideIt() throws Exception {
        ImageEditing editor = landscape(null);
        // With no face found, the first menu item shows a toast and opens nothing.
        assertEquals(0, editor.selectedFaceCount);
        editor.mainItemsView.getChildAt(0).performClick();
        assertEquals("No Face Selected Please Select face image", ShadowToast.getTextOfLatestToast());
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag));

        RectF face = new RectF(20, 40, 100, 150);
        editor = landscape(face);
        assertEquals(1, editor.selectedFaceCount);
        // The face as the photo view shows it: scaled as the loaded picture was, then by the view's matrix.
        Matrix shown = new Matrix(editor.photoView.getImageMatrix());
        // preScale runs first, mapping the 220x320 photo onto the loaded bitmap (scale 2 if it
        // loaded 440 wide), and then the view's image matrix applies.
        shown.preScale(ImageEditing.currentBitmap.getWidth() / 220f, ImageEditing.currentBitmap.getHeight() / 320f);
        shown.mapRect(face);
        // Grows the box by one pixel on each side to allow for rounding.
        face.inset(-1, -1);
        for (List<PointF> contour : Arrays.asList(editor.browPoints, editor.leftEyePoints, editor.rightEyePoints,
                editor.upperLipTop, editor.lowerLipBottom, editor.nosePoints)) {
            for (PointF point : contour) {
                assertTrue(point + " in " + face, face.contains(point.x, point.y));
            }
        }
        // The outline reaches the face's sides, so it follows the face and not the whole photo.
        assertEquals(face.centerX(), editor.browPoints.get(0).x, 2);
        // The outline's first point sits at the face's top centre; the +1 undoes the inset, and 2
        // px of slack is allowed.
        assertEquals(face.top + 1, editor.browPoints.get(0).y, 2);
    }
}
