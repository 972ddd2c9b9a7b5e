/*
 * Click handler bound to one ImageEditing activity; its onClick only queries the size of that
 * activity's layerList.
 */
package app.listeners;

import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class LayerCountClickListener implements View.OnClickListener {

    public final ImageEditing editing;

    public LayerCountClickListener(ImageEditing editing) {
        this.editing = editing;
    }

    @Override
    public final void onClick(View view) {
        editing.layerList.size();
    }
}
