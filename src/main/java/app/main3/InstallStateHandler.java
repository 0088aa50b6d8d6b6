/*
 * Reacts to Play Core install state updates by finishing the update through the AppUpdateManager
 * captured at construction. It is registered as an InstallStateUpdatedListener and holds no state
 * besides that manager.
 */
package app.main3;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.main.MainActivity;

public final class InstallStateHandler implements InstallStateUpdatedListener {
    public final AppUpdateManager appUpdateManager;

    public InstallStateHandler(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        int i = MainActivity.INITIAL_INDEX;
        AppUpdateManager manager = this.appUpdateManager;
        // Both the captured manager and the incoming state are null-checked first; a null one
        // throws NullPointerException before the status is read.
        Intrinsics.checkNotNullParameter(manager, "$appUpdateManager");
        Intrinsics.checkNotNullParameter(installState, "state");
        // Install status 11 means the update has been downloaded.
        if (installState.installStatus() == 11) {
            // Every other install status is ignored, so completeUpdate runs only for status 11.
            manager.completeUpdate();
        }
    }
}
