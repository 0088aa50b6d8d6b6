package app.main3;

import com.google.android.play.core.install.InstallState;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.main.MainActivity;

public final class InstallStateHandler implements pb.a_2 {
    public final gb.b_2 appUpdateManager;

    public InstallStateHandler(gb.b_2 appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public final void a(Object obj) {
        InstallState installState = (InstallState) obj;
        int i = MainActivity.INITIAL_INDEX;
        gb.b_2 manager = this.appUpdateManager;
        Intrinsics.checkNotNullParameter(manager, "$appUpdateManager");
        Intrinsics.checkNotNullParameter(installState, "state");
        // Install status 11 means the update has been downloaded.
        if (installState.c() == 11) {
            // Every other install status is ignored, so manager.a() runs only for status 11.
            manager.a();
        }
    }
}
