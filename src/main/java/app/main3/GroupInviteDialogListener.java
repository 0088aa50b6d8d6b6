/*
 * Dialog button handler that dismisses the dialog and launches RegisterActivity with the groupId
 * extra through MainActivity's groupInviteRegisterActivityCallback, so the registration result
 * comes back to that registered launcher rather than to a plain startActivity call.
 */
package app.main3;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.features.register.RegisterActivity;
import com.allatia.horizon.main.MainActivity;

public final class GroupInviteDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String groupId;

    public GroupInviteDialogListener(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.groupId = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.INITIAL_INDEX;
        MainActivity mainActivity = activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        String str = groupId;
        Intrinsics.checkNotNullParameter(str, "$groupId");
        dialogInterface.dismiss();
        ActivityResultLauncher<Intent> launcher = mainActivity.groupInviteRegisterActivityCallback;
        // When MainActivity has not yet assigned this launcher, execution falls through and throws
        // UninitializedPropertyAccessException naming the field, so registration must happen
        // before the dialog is clicked.
        if (launcher != null) {
            Intent intent = new Intent(mainActivity, RegisterActivity.class);
            intent.putExtra("groupId", str);
            launcher.launch(intent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("groupInviteRegisterActivityCallback");
        throw null;
    }
}
