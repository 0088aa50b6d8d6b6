/*
 * Dialog button handler for MainActivity in which index decides what payload holds and what a
 * click does. Index 0 expects a challenge id String and launches RegisterActivity carrying it
 * through challengeInviteRegisterActivityCallback, so the registration result returns to that
 * launcher. Any other index expects an Intent and starts it directly. Both branches dismiss the
 * dialog first, and buttonID is not read.
 */
package app.main3;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.features.register.RegisterActivity;
import com.allatia.horizon.main.MainActivity;

public final class ChallengeDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final MainActivity activity;
    /**
     * Its type must match index: a String for 0, an Intent otherwise. A mismatch fails with
     * ClassCastException at the cast in onClick, not at construction.
     */
    public final Object payload;

    public ChallengeDialogListener(MainActivity mainActivity, Object obj, int index) {
        this.index = index;
        this.activity = mainActivity;
        this.payload = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonID) {
        int i = this.index;
        MainActivity mainActivity = this.activity;
        Object obj = this.payload;
        switch (i) {
            case 0:
                String str = (String) obj;
                int i2 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$challengeId");
                dialogInterface.dismiss();
                ActivityResultLauncher<Intent> launcher = mainActivity.challengeInviteRegisterActivityCallback;
                // If MainActivity has not yet assigned this launcher, the call below throws
                // UninitializedPropertyAccessException, so the launcher must be registered before
                // this dialog can be clicked.
                if (launcher != null) {
                    Intent intent = new Intent(mainActivity, RegisterActivity.class);
                    intent.putExtra("challengeId", str);
                    launcher.launch(intent);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("challengeInviteRegisterActivityCallback");
                throw null;
            default:
                Intent intent2 = (Intent) obj;
                int i3 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(intent2, "$updateIntent");
                dialogInterface.dismiss();
                mainActivity.startActivity(intent2);
                return;
        }
    }
}
