/*
 * Robolectric tests that open ImageEditing on a 220×200 photo filled with SKIN while a
 * StandInServer answers. Each test puts a text, brush strokes or a server sticker on the photo
 * through the editor's panels, then saves and checks pixels of the saved picture. tool taps a menu
 * entry by its label, and save presses img_save and decodes the file named in the started Intent.
 * pixel maps a point of any view onto the saved picture by its offset from editor.mainView. Panels
 * are mostly driven by calling their adapters' listeners directly rather than by tapping rows.
 */
package norbevel.photoeditor.makeup.face;

import static norbevel.photoeditor.makeup.face.PhotoFlowTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.editor.BrushView;
import app.editor2.TextEditorController;
import app.makeup.ui.SubTattooFragment;
import app.state.AppState;
import app.textdialog.AddTextDialog;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import photoeditor.textsticker.TextStickerView;
import server.StandInServer;

/** Issue 16: a text, a brush stroke and a sticker put on the photo are in the saved picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TextBrushStickerTest {
    /**
     * The photo's flat colour. A saved pixel still equal to SKIN shows nothing was drawn there, or
     * that it was erased.
     */
    private static final int SKIN = 0xFFA06E50;
    private final StandInServer server = new StandInServer();
    private ImageEditing editor;

    /** Opens the editor on a skin-toned photo as GalleryActivity does. */
    @Before
    public void openEditor() throws Exception {
        AppState.serverBase = server.start();
        // Saved pictures go under the app's files directory for this run. The trailing slash
        // matters wherever a file name is appended to this path.
        AppState.savedFolderPath = RuntimeEnvironment.getApplication().getFilesDir() + "/saved/";
        Bitmap photo = Bitmap.createBitmap(220, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(SKIN);
        editor = PhotoFlowTest.openEditor(photo, "aaa");
        settle(2500);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the tool of that name in the editor's tool menu. */
    private void tool(int name) {
        // Each menu entry's name is compared, ignoring case, with the label resource. A match is
        // scrolled into view first, because findViewHolderForAdapterPosition gives null for a row
        // that is not laid out. Every match is clicked; a label with no match clicks nothing and
        // does not fail here.
        RecyclerView menu = editor.mainItemsView;
        for (int i = 0; i < editor.faceAdapter.items.size(); i++) {
            if (((FaceData) editor.faceAdapter.items.get(i)).getItem_name().equalsIgnoreCase(editor.getString(name))) {
                menu.scrollToPosition(i);
                settle(200);
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        settle(800);
    }

    /** Saves the photo frame and reads the saved picture back. */
    private Bitmap save() {
        // The started Intent's fileName extra is decoded as a full path. If no activity was
        // started, getNextStartedActivity gives null and this throws.
        editor.findViewById(R.id.img_save).performClick();
        settle(1000);
        Intent share = shadowOf(editor).getNextStartedActivity();
        return BitmapFactory.decodeFile(share.getStringExtra("fileName"));
    }

    /** The saved picture's pixel at (dx, dy) from view's top left. */
    private int pixel(Bitmap saved, View view, int dx, int dy) {
        // Both locations are in window coordinates, so their difference is the view's offset
        // inside mainView. For example, a view at (50, 120), mainView at (10, 100) and dx = dy = 2
        // read saved pixel (42, 22). The mapping holds only if the saved picture has mainView's
        // size in pixels.
        int[] at = new int[2];
        int[] frame = new int[2];
        view.getLocationInWindow(at);
        editor.mainView.getLocationInWindow(frame);
        return saved.getPixel(at[0] - frame[0] + dx, at[1] - frame[1] + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0. The event is recycled after
        // dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void textWithBackgroundAndColourIsSaved() {
        // The Text tool opens AddTextDialog under the tag "add_text". Entering "Hello" and
        // pressing done leaves a TextStickerView as the first of textEditor's editable views.
        tool(R.string.Text_item);
        AddTextDialog dialog = (AddTextDialog) editor.getSupportFragmentManager().findFragmentByTag("add_text");
        dialog.editText.setText("Hello");
        dialog.doneIcon.performClick();
        settle(1500);
        TextStickerView text = (TextStickerView) editor.textEditor.editableViews.get(0);
        assertEquals("Hello", text.textView.getText().toString());

        // The text panel sits in frame_add_frag. Picking the bg option with colour item 2, then
        // the color option with item 6, gives the text colour #ee4957.
        TextEditorController panel = (TextEditorController) editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag);
        panel.faceAdapter.listener.onItemClick(editor.getString(R.string.bg));
        panel.colorAdapter.listener.onColorSelected((FaceData) panel.colorAdapter.items.get(2));
        panel.faceAdapter.listener.onItemClick(editor.getString(R.string.color));
        panel.colorAdapter.listener.onColorSelected((FaceData) panel.colorAdapter.items.get(6));
        assertEquals(Color.parseColor("#ee4957"), text.textView.getCurrentTextColor());
        // An outline wider than 4 leaves the fill style and colour for the next draw; a colour
        // picked with an outline on shows at once, and one set plainly is kept.
        panel.faceAdapter.listener.onItemClick(editor.getString(R.string.stroke));
        // The outline takes colour item 3 and width 9 from the editor's seek bar. Item 2, picked
        // next for the text, is the same item given to the background above.
        panel.colorAdapter.listener.onColorSelected((FaceData) panel.colorAdapter.items.get(3));
        editor.seekBar.setProgress(9);
        panel.faceAdapter.listener.onItemClick(editor.getString(R.string.color));
        panel.colorAdapter.listener.onColorSelected((FaceData) panel.colorAdapter.items.get(2));
        assertEquals(Color.parseColor("#3897f1"), text.textView.getCurrentTextColor());
        text.textView.setTextColor(Color.parseColor("#ee4957"));
        // The 400×200 scratch canvas only serves to run one draw pass of the text view.
        text.textView.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(Paint.Style.FILL, text.textView.getPaint().getStyle());
        assertEquals(Color.parseColor("#ee4957"), text.textView.getCurrentTextColor());
        // Done must hide the text's close button.
        panel.doneImage.performClick();
        settle(800);
        assertEquals(View.GONE, text.closeButton.getVisibility());

        // The pixel two in from the top left of li_layout_back must be the background's colour
        // item 2, #3897f1.
        assertEquals(Color.parseColor("#3897f1"), pixel(save(), text.findViewById(R.id.li_layout_back), 2, 2));
    }

    @Test
    public void textPanelRecreatedWithTheEditorKeepsItsShortToolbar() {
        // After the Text tool opens its panel, the activity is recreated through
        // PhotoFlowTest.controller. The restored panel must be read-only and list 9 options.
        tool(R.string.Text_item);
        PhotoFlowTest.controller.recreate();
        settle(800);
        TextEditorController panel = (TextEditorController) PhotoFlowTest.controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_add_frag);
        assertTrue(panel.readOnly);
        assertEquals(9, panel.faceAdapter.getItemCount());
    }

    /**
     * One horizontal drag at height y in the view's own coordinates: down at x = 20, moves to 70
     * and 120, up at 120.
     */
    private static void stroke(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        touch(view, MotionEvent.ACTION_MOVE, 70, y);
        touch(view, MotionEvent.ACTION_MOVE, 120, y);
        touch(view, MotionEvent.ACTION_UP, 120, y);
    }

    @Test
    public void twoStrokesOneErasedKeptByDoneAreSaved() {
        // Strokes go at y = 40 and y = 100, then a third at y = 100 with the eraser on. The eraser
        // stroke counts too, so undoStack holds 3.
        tool(R.string.brush);
        BrushView brush = editor.textEditor.brushView;
        stroke(brush, 40);
        stroke(brush, 100);
        editor.brushFragment.eraserLayout.performClick();
        stroke(brush, 100);
        assertEquals(3, brush.undoStack.size());
        editor.brushFragment.doneButton.performClick();
        settle(800);

        Bitmap saved = save();
        // x = 60 lies inside every stroke's 20 to 120 span. At y = 40 the pixel must be black; at
        // y = 100 it must be SKIN, since the eraser went over it; at y = 160, never drawn, it must
        // also be SKIN.
        assertEquals(Color.BLACK, pixel(saved, brush, 60, 40));
        assertEquals(SKIN, pixel(saved, brush, 60, 100));
        assertEquals(SKIN, pixel(saved, brush, 60, 160));
    }

    @Test
    public void eachBrushStylePicksItsTypeAndLeavingTheEraserKeepsIt() {
        tool(R.string.brush);
        BrushView brush = editor.textEditor.brushView;
        RecyclerView styles = editor.brushFragment.editTextList;
        // Style i must set brushType to i + 1 (1 to 6). Each style's stroke, at y = 20, 45, ...,
        // 145, adds one entry to undoStack.
        for (int i = 0; i < 6; i++) {
            styles.scrollToPosition(i);
            settle(200);
            styles.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(i + 1, brush.brushType);
            stroke(brush, 20 + 25 * i);
            assertEquals(i + 1, brush.undoStack.size());
        }
        // Gradient uses no single colour, so its colour row stays hidden after the eraser too.
        editor.brushFragment.eraserLayout.performClick();
        editor.brushFragment.eraserLayout.performClick();
        assertEquals(6, brush.brushType);
        assertEquals(View.GONE, editor.brushFragment.subAdapterLayout.getVisibility());
        assertTrue(brush.getDrawingPaint().getShader() != null);
    }

    /** The first SubTattooFragment among the fragments under manager. */
    private static SubTattooFragment packPage(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SubTattooFragment) {
                return (SubTattooFragment) fragment;
            }
            SubTattooFragment page = packPage(fragment.getChildFragmentManager());
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void stickerFromTheServerIsPlacedKeptAndSaved() {
        // The sticker tool's panel must show two tabs from the server. The first SubTattooFragment
        // found is downloaded and its first image tapped, which must leave one sticker on
        // stickerView.
        tool(R.string.sticker);
        settle(2000);
        assertEquals(2, editor.stickerFragment.tabLayout.getTabCount());
        SubTattooFragment pack = packPage(editor.getSupportFragmentManager());
        pack.downloadLayout.performClick();
        settle(3000);
        pack.recyclerView.getChildAt(0).performClick();
        settle(500);
        assertEquals(1, editor.stickerView.stickers.size());
        editor.stickerFragment.doneTextButton.performClick();
        settle(800);

        Bitmap saved = save();
        // The saved pixel at stickerView's centre must differ from SKIN, showing the sticker was
        // drawn into the saved picture.
        assertNotEquals(SKIN, pixel(saved, editor.stickerView, editor.stickerView.getWidth() / 2, editor.stickerView.getHeight() / 2));
    }
}
