// Stand-in for the nabinbhandari Permissions library's PermissionHandler: told whether the
// permissions asked for through Permissions.check were granted.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied() {
    }
}
