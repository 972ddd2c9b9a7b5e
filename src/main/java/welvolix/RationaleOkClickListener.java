/*
 * Dialog button listener that either asks again for the activity's denied permissions or gives up
 * through deny(), depending on the button pressed.
 */
package welvolix;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public final class RationaleOkClickListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public RationaleOkClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionsActivity permissionsActivity = this.activity;
        // Only the positive button asks for the permissions again; every other button goes to
        // deny().
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // requestPermissions takes an array, so deniedPermissions goes through toArray; the
            // outcome arrives in the activity's onRequestPermissionsResult with request code 6937.
            permissionsActivity.requestPermissions(PermissionsActivity.toArray(permissionsActivity.deniedPermissions), 6937);
        } else {
            permissionsActivity.deny();
        }
    }
}
