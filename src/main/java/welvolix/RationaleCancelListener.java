/*
 * Dialog cancel listener: cancelling, for example with a back press, calls the activity's deny(),
 * and no permission request is repeated.
 */
package welvolix;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public final class RationaleCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;

    public RationaleCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.deny();
    }
}
