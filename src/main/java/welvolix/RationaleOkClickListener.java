package welvolix;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.PermissionsActivity;

public final class RationaleOkClickListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public RationaleOkClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionsActivity permissionsActivity = this.activity;
        // -1 is DialogInterface.BUTTON_POSITIVE. Only that button asks for the permissions again;
        // every other button goes to deny().
        if (i == -1) {
            // The outcome arrives in onRequestPermissionsResult under request code 6937.
            permissionsActivity.requestPermissions(PermissionsActivity.toArray(permissionsActivity.deniedPermissions), 6937);
        } else {
            PermissionHandler callback = PermissionsActivity.permissionHandler;
            permissionsActivity.deny();
        }
    }
}
