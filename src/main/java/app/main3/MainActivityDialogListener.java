/*
 * Dialog button handler for MainActivity. Index 0 dismisses the dialog and starts
 * RegisterActivity; any other index dismisses it and opens the postcode sheet by calling
 * showPostcodeSheet with null.
 */
package app.main3;

import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.features.register.RegisterActivity;
import com.allatia.horizon.main.MainActivity;

public final class MainActivityDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public MainActivityDialogListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonID) {
        int i = this.index;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialogInterface.dismiss();
                Intent intent = new Intent(mainActivity, RegisterActivity.class);
                // It is started with startActivity rather than a result launcher, so no
                // registration result is delivered back for this path.
                mainActivity.startActivity(intent);
                return;
            default:
                int i3 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialogInterface.dismiss();
                mainActivity.showPostcodeSheet(null);
                return;
        }
    }
}
