/*
 * Click handler that switches the editing screen to the eraser: it records the tool in shared
 * AppState, sets the seek bar to 100, tints the eraser icon, turns on erasing in the text editor's
 * brush view and clears any selected brush style, then hides the progress view.
 */
package app.listeners;

import android.view.View;

import app.editor.BrushView;
import app.editor2.BrushEditFragment;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

public final class EraserClickListener implements View.OnClickListener {

    public final ImageEditing editing;

    public EraserClickListener(ImageEditing editing) {
        this.editing = editing;
    }

    @Override
    public final void onClick(View v) {
        ImageEditing editing = this.editing;
        AppState.selectedTool = editing.getString(R.string.eraser);
        editing.setSeekBarProgress(100);
        editing.eraserView.setColorFilter(editing.getResources().getColor(R.color.colorAds));

        BrushView brushView = editing.textEditor.brushView;
        if (brushView != null) {
            // The eraser size is applied only if the brush view already exists. enableEraser still
            // runs either way.
            brushView.setBrushEraserSize(40.0f);
        }
        editing.textEditor.enableEraser();

        // Every style item in the brush fragment is deselected so no style stays highlighted while
        // erasing; a null fragment or adapter skips this step.
        BrushEditFragment fragment = editing.brushFragment;
        if (fragment != null) {
            if (fragment.styleAdapter != null) {
                for (int i = 0; i < fragment.styleAdapter.items.size(); i++) {
                    ((FaceData) fragment.styleAdapter.items.get(i)).setSelected(false);
                }
                fragment.styleAdapter.notifyDataSetChanged();
            }
        }
        editing.progressView.setVisibility(View.GONE);
    }
}
