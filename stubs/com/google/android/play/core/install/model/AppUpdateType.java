// Stand-in for Play Core's AppUpdateType: a flexible update downloads in the background while the app is used.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
