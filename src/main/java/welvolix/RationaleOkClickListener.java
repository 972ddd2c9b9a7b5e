package welvolix;

import android.content.DialogInterface;

import callbacks.PermissionCallback;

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
        // every other button goes to a().
        if (i == -1) {
            // The outcome arrives in onRequestPermissionsResult under request code 6937.
            permissionsActivity.requestPermissions(PermissionsActivity.b(permissionsActivity.g), 6937);
        } else {
            PermissionCallback callback = PermissionsActivity.j;
            permissionsActivity.a();
        }
    }
}
