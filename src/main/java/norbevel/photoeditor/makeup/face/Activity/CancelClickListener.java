/*
 * Button handler for dialogs that cancels the dialog it is attached to and does nothing else.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
