/*
 * Handles the end of a brush session in the editing activity. Both outcomes turn off brush
 * drawing, switch the menus, and 500 ms later show the menu and refresh the buttons. When isEraser
 * is false, the delayed step also discards the strokes: it empties both history stacks and wipes
 * the drawing canvas.
 */
package app.listeners;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;

import app.editor.BrushView;
import app.editor2.BrushEditFragment;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class ImageEditingBrushCallback implements BrushEditFragment.BrushEditListener {

    public final ImageEditing editing;

    public ImageEditingBrushCallback(ImageEditing activity) {
        editing = activity;
    }

    @Override
    public void onBrushModeChanged(boolean isEraser) {

        BrushView brushView = editing.textEditor.brushView;

        // The brush view may not exist yet, so drawing mode is turned off only when it does.
        if (brushView != null) {
            brushView.setBrushDrawingMode(false);
        }

        if (isEraser) {

            editing.switchMenu(editing.mainMenu, editing.subMenu);
            // The menu is shown and the buttons refreshed only after a 500 ms delay, which comes
            // after the switchMenu call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final ImageEditing localImageEditing = editing;
                    localImageEditing.setMenuVisible(true);
                    localImageEditing.updateButtons();
                }
            }, 500L);

            // Returning here leaves the strokes and their undo/redo history in place.
            return;

        }

        editing.switchMenu(editing.mainMenu, editing.subMenu);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final ImageEditing localImageEditing = editing;
                localImageEditing.setMenuVisible(true);
                localImageEditing.updateButtons();
                BrushView brushView = localImageEditing.textEditor.brushView;
                if (brushView != null) {
                    // Emptying both stacks keeps undo or redo from bringing back strokes that are
                    // wiped just below.
                    brushView.undoStack.clear();
                    brushView.redoStack.clear();

                    Canvas canvas = brushView.drawingCanvas;
                    if (canvas != null) {
                        // CLEAR mode sets every pixel to transparent, whatever was drawn there
                        // before.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    }
                    brushView.invalidate();
                }

            }
        }, 500L);
    }
}
