/*
 * Switches the brush panel between eraser and drawing on each tap of the eraser control, using the
 * fragment's eraserMode flag as the current state and flipping it once the switch is done.
 */
package app.editor2;

import android.view.View;

import androidx.core.content.ContextCompat;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;

import app.editor.BrushView;
import app.state.AppState;

public final class BrushToggleClickListener implements View.OnClickListener {
    public final BrushEditFragment fragment;

    public BrushToggleClickListener(BrushEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Leaving the eraser: the icon tint goes back to black and the pen saved in
        // fragment.currentMode is restored.
        if (this.fragment.eraserMode) {
            this.fragment.eraserIcon.setColorFilter(ContextCompat.getColor(this.fragment.context, R.color.black));
            // The color row returns for every pen except gradient.
            if (!this.fragment.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.gradient))) {
                this.fragment.subAdapterLayout.setVisibility(View.VISIBLE);
            }

            // Pens map to brush types by position, pencil to 1 through pencil4 to 5 and gradient
            // to 6; for example pencil2 applies type 3.
            if (this.fragment.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil))) {
                ((ImageEditing) this.fragment.editingActivity).textEditor.applyBrushType(1);
            }

            if (this.fragment.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil1))) {
                ((ImageEditing) this.fragment.editingActivity).textEditor.applyBrushType(2);
            }

            if (this.fragment.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil2))) {
                ((ImageEditing) this.fragment.editingActivity).textEditor.applyBrushType(3);
            }

            if (this.fragment.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil3))) {
                ((ImageEditing) this.fragment.editingActivity).textEditor.applyBrushType(4);
            }

            if (this.fragment.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.pencil4))) {
                ((ImageEditing) this.fragment.editingActivity).textEditor.applyBrushType(5);
            }

            if (this.fragment.currentMode.equalsIgnoreCase(this.fragment.getString(R.string.gradient))) {
                ((ImageEditing) this.fragment.editingActivity).textEditor.applyBrushType(6);
            }

            // Put back last, so BrushSeekBarListener again treats bar moves as brush size.
            AppState.currentMode = this.fragment.currentMode;
        } else {
            // Entering the eraser: with this mode set, later bar moves change the eraser size.
            AppState.currentMode = this.fragment.getString(R.string.eraser);
            this.fragment.subAdapterLayout.setVisibility(View.GONE);
            // The range becomes 0 to 100 with the bar at 0, while the eraser itself starts at size
            // 40.
            this.fragment.resetSeekBar(100);
            this.fragment.eraserIcon.setColorFilter(this.fragment.getResources().getColor(R.color.colorAds));
            BrushView brushView = ((ImageEditing) this.fragment.editingActivity).textEditor.brushView;
            if (brushView != null) {
                brushView.setBrushEraserSize(40.0F);
            }
            ((ImageEditing) this.fragment.editingActivity).textEditor.enableEraser();
        }

        // Flipped after either branch, so each branch reads the state from before the tap.
        this.fragment.eraserMode = !this.fragment.eraserMode;
    }
}
