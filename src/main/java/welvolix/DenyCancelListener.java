package welvolix;

import android.content.DialogInterface;

import callbacks.PermissionCallback;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public final class DenyCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;

    public DenyCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling takes the same path as any button in DenyClickListener.
        PermissionCallback callback = PermissionsActivity.j;
        this.activity.a();
    }
}
