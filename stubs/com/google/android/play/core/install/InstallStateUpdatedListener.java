// Stand-in for Play Core's InstallStateUpdatedListener: told of each change of an in-app update's install state.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
