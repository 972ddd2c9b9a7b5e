/*
 * Click listener that cancels the dialog that received the click, whichever button index was
 * pressed.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
