/*
 * Dialog cancel listener: cancelling the dialog, for example with a back press, is reported
 * through the activity's deny().
 */
package welvolix;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public final class DenyCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;

    public DenyCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.deny();
    }
}
