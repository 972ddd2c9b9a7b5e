/*
 * Reacts to a face-item pick in two steps. First it stores the picked name in
 * AppState.selectedItemName and marks as selected each list item whose name matches it, ignoring
 * case. Then the editor's selectedTool and the picked name choose one branch, and every branch
 * runs the same sequence: set a warp size, pass the name to selectionCallback if one is set, clear
 * the old warp, and build a new tool. The new tool works on ImageEditing.currentBitmap and the
 * editor's level, radius, tension and falloff. A pick that matches no branch leaves the current
 * warpTool in place.
 */
package app.editor2;

import android.graphics.Bitmap;

import app.state.AppState;
import app.makeup.ui.FaceItemAdapter;
import app.editor.warp.FaceWarper;
import app.editor.warp.MeshWarpEditor;
import app.editor.warp.MeshWarpTool;
import app.editor.warp.LipWarpTool;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

/**
 * Handles a pick in the face-item list. It marks the matching items selected and, for the active
 * tool, sets the warp size. It then installs a fresh warp tool over ImageEditing.currentBitmap,
 * using the editor's current level, radius, tension and falloff.
 */
public final class EditorOptionSelector implements FaceItemAdapter.OnItemClickListener {
    /**
     * The editor whose adapter, tool name, slider values and warpTool field this listener reads
     * and replaces.
     */
    public final FaceEditFragment editor;
    public EditorOptionSelector(FaceEditFragment editor) { this.editor = editor; }

    @Override
    public void onItemClick(String pickedName) {
        // Stored first, so the callback calls below read the new name.
        AppState.selectedItemName = pickedName;
        FaceEditFragment editor = this.editor;
        // Every item is rewritten, so an item selected earlier is cleared; the cast assumes every
        // entry is a FaceData.
        for (int i = 0; i < editor.itemAdapter.items.size(); ++i) {
            if (pickedName.equalsIgnoreCase(((FaceData) editor.itemAdapter.items.get(i)).getItem_name()))
                ((FaceData) editor.itemAdapter.items.get(i)).setSelected(true);
            else ((FaceData) editor.itemAdapter.items.get(i)).setSelected(false);
        }
        // Redraws the list so the new selection marks show.
        editor.itemAdapter.notifyDataSetChanged();
        // Tool and item names are compared with string resources, ignoring case. The same item
        // name can therefore mean a different size under another tool: the scal item gives 80 and
        // 40 under eyes but 120 and 60 under nose.
        if (editor.selectedTool.equalsIgnoreCase(editor.getString(R.string.eyes))) {
            if (pickedName.equalsIgnoreCase(editor.getString(R.string.stretch))) {
                // Stretch gets the larger eye size, 100 and 50; the scal and tilt eye items use 80
                // and 40.
                editor.setWarpSize(100, 50);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                // Here and in every branch below, the previous warp is cleared before warpTool is
                // replaced.
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                // The tool receives the resource label, not pickedName, so its mode string always
                // has the resource's own casing.
                editor.warpTool = new MeshWarpTool(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.stretch), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.scal))) {
                editor.setWarpSize(80, 40);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new MeshWarpTool(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.scal), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.tilt))) {

                editor.setWarpSize(80, 40);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new MeshWarpTool(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.tilt), editor.level, editor.radius, editor.tension, editor.falloff);
            }
        }
        else if (editor.selectedTool.equalsIgnoreCase(editor.getString(R.string.nose))) {
            // Nose width and lift share 160 and 80, the largest size in this listener; scal and
            // narrow use 120 and 60.
            if (pickedName.equalsIgnoreCase(editor.getString(R.string.width))) {
                editor.setWarpSize(160, 80);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new MeshWarpEditor(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.width), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.lift))) {
                editor.setWarpSize(160, 80);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new MeshWarpEditor(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.lift), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.scal))) {

                editor.setWarpSize(120, 60);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new MeshWarpEditor(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.scal), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.narrow))) {
                editor.setWarpSize(120, 60);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new MeshWarpEditor(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.narrow), editor.level, editor.radius, editor.tension, editor.falloff);
            }
        }
        else if (editor.selectedTool.equalsIgnoreCase(editor.getString(R.string.lips))) {
            // Lip items use LipWarpTool, eye items MeshWarpTool, nose items MeshWarpEditor and
            // eyebrow items FaceWarper.
            if (pickedName.equalsIgnoreCase(editor.getString(R.string.lipsScal))) {
                // Both lip items use 100 and 50.
                editor.setWarpSize(100, 50);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new LipWarpTool(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.lipsScal), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.lipheight))) {
                editor.setWarpSize(100, 50);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new LipWarpTool(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.lipheight), editor.level, editor.radius, editor.tension, editor.falloff);
            }
        }
        else if (editor.selectedTool.equalsIgnoreCase(editor.getString(R.string.eyebrows))) {
            // Every eyebrow branch uses 100 and 50 and builds a FaceWarper.
            if (pickedName.equalsIgnoreCase(editor.getString(R.string.thick))) {
                editor.setWarpSize(100, 50);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new FaceWarper(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.thick), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.lift))) {
                editor.setWarpSize(100, 50);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new FaceWarper(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.lift), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.shape))) {
                editor.setWarpSize(100, 50);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new FaceWarper(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.lift), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.tilt))) {
                editor.setWarpSize(100, 50);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new FaceWarper(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.tilt), editor.level, editor.radius, editor.tension, editor.falloff);
            }
            else if (pickedName.equalsIgnoreCase(editor.getString(R.string.raise))) {
                editor.setWarpSize(100, 50);
                if (editor.selectionCallback != null) editor.selectionCallback.onLipHeightChanged(AppState.selectedItemName);
                editor.clearWarp();
                Bitmap bit_map = ImageEditing.currentBitmap;
                editor.warpTool = new FaceWarper(bit_map, editor.imageEditing, editor.imageEditing.photoView, editor.getString(R.string.raise), editor.level, editor.radius, editor.tension, editor.falloff);
            }
        }
    }
}
