// Stand-in for Play Core's InstallState: the progress of an in-app update's download and install.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
