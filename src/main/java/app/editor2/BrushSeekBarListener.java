/*
 * Turns moves of the brush panel's size bar into a brush or eraser size, choosing by the shared
 * AppState.currentMode string that BrushEditFragment and BrushToggleClickListener set.
 */
package app.editor2;

import android.widget.SeekBar;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;

import app.editor.BrushView;
import app.state.AppState;

public final class BrushSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BrushEditFragment fragment;

    public BrushSeekBarListener(BrushEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Any of the five pencil modes, compared ignoring case, sends the raw progress to the
        // brush size; for example 20 gives a size of 20.0.
        if (!AppState.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil)) && !AppState.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil1)) && !AppState.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil2))
                && !AppState.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil3)) && !AppState.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil4))) {
            // Eraser mode sets the eraser size instead and enables the eraser again; any other
            // mode, such as gradient, ignores the move.
            if (AppState.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.eraser))) {
                BrushView brushView = ((ImageEditing) this.fragment.editingActivity).textEditor.brushView;
                if (brushView != null) {
                    brushView.setBrushEraserSize((float) progress);
                }
                this.fragment.seekBar.setValue(progress);
                ((ImageEditing) this.fragment.editingActivity).textEditor.enableEraser();
            }
        } else {
            BrushView brushView = ((ImageEditing) this.fragment.editingActivity).textEditor.brushView;
            if (brushView != null) {
                brushView.setBrushSize((float) progress);
            }
            this.fragment.seekBar.setValue(progress);
        }

    }

    /**
     * Only progress changes matter; touch start and stop need nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
