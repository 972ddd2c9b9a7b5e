package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.editor2.FaceEditFragment;
import java.io.File;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import app.state.AppState;
import org.junit.After;
import org.junit.Test;
import server.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: the editor finds the face, its menu opens each tool's panel, back closes it, then leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditorMenuTest {
    private final StandInServer server = new StandInServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void menuOpensAToolPanelOnAFaceAndBackClosesIt() throws Exception {
        AppState.serverBase = server.start();
        File picked = PhotoFlowTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop_image.png"), 0xFFE0B090, 1_000_000_000L);
        ImageEditing editor = Robolectric.buildActivity(ImageEditing.class,
                new Intent().putExtra("selected_path", picked.getPath()).putExtra("key_main", 0).putExtra("keyyy11", "aaa"))
                .setup().get();
        PhotoFlowTest.settle(1500);
        // The landmark counts the tools check, in view coordinates inside the photo.
        assertEquals(36, editor.browPoints.size());
        assertEquals(16, editor.leftEyePoints.size());
        assertEquals(5, editor.rightEyebrowBottom.size());
        assertEquals(11, editor.upperLipTop.size());
        assertEquals(9, editor.lowerLipBottom.size());
        assertEquals(3, editor.markerPoints.size());
        assertTrue(editor.browPoints.get(18).y < editor.photoView.getHeight());
        assertTrue(editor.leftEyePoints.get(0).x > editor.rightEyePoints.get(0).x);

        // Without a face the menu refuses.
        editor.hasFaceImage = false;
        editor.selectedFaceCount = 0;
        editor.mainItemsView.getChildAt(0).performClick();
        assertEquals("No Face Selected Please Select face image", ShadowToast.getTextOfLatestToast());
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag));
        PhotoFlowTest.settle(600);

        // Every tool in the menu opens its panel (a PNG each), and back closes it again.
        editor.hasFaceImage = true;
        for (int i = 0; i < editor.faceAdapter.items.size(); i++) {
            String tool = ((FaceData) editor.faceAdapter.items.get(i)).getItem_name();
            editor.mainItemsView.scrollToPosition(i);
            PhotoFlowTest.settle(600);
            editor.mainItemsView.findViewHolderForAdapterPosition(i).itemView.performClick();
            PhotoFlowTest.settle(1500);
            Fragment panel = editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag);
            assertTrue(tool, panel != null && panel.getView().isShown() || editor.previewImage.isShown());
            Screenshots.save(editor.getWindow().getDecorView(), "editor-" + i + "-" + tool);
            if (i == 0) {
                assertTrue(panel instanceof FaceEditFragment);
                assertEquals(View.GONE, editor.mainMenu.getVisibility());
            }
            editor.onBackPressed();
            PhotoFlowTest.settle(600);
            assertNull(tool, editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag));
            assertEquals(tool, View.VISIBLE, editor.mainMenu.getVisibility());
            assertFalse(tool, editor.isFinishing());
        }

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
