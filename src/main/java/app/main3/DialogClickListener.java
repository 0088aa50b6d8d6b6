/*
 * Dialog button handler in which index selects one of four actions on the host activity, and the
 * dialog is dismissed before each one. Indices 0 to 2 treat the host as a MainActivity: 0 calls
 * showDialogFragment with null, 1 starts RegisterActivity, and 2 shows an EditProfileFragment as a
 * bottom sheet. Any other index treats the host as an AddGroupBaseActivity and finishes it.
 */
package app.main3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity;
import com.allatia.horizon.features.register.RegisterActivity;
import com.allatia.horizon.main.MainActivity;

import app.challenge.listeners.EditProfileFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    /**
     * Typed as AppCompatActivity so one class can serve both host types; the cast in onClick
     * throws ClassCastException when index and host disagree, for example index 3 with a
     * MainActivity.
     */
    public final AppCompatActivity host;

    public DialogClickListener(AppCompatActivity appCompatActivity, int index) {
        this.index = index;
        this.host = appCompatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonID) {
        int i = this.index;
        AppCompatActivity activity = this.host;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) activity;
                int i2 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Dismissing first means the dialog is closed before the action runs, whether that
                // action opens another screen or finishes the host.
                dialogInterface.dismiss();
                mainActivity.showDialogFragment(null);
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) activity;
                int i3 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                dialogInterface.dismiss();
                Intent intent = new Intent(mainActivity2, RegisterActivity.class);
                mainActivity2.startActivity(intent);
                return;
            case 2:
                MainActivity mainActivity3 = (MainActivity) activity;
                int i4 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                dialogInterface.dismiss();
                Fragment dialogFragment = new EditProfileFragment();
                dialogFragment.setArguments(new Bundle());
                mainActivity3.showSheetFragment(dialogFragment, false, MainActivity.SheetPosition.BOTTOM);
                return;
            default:
                AddGroupBaseActivity activity2 = (AddGroupBaseActivity) activity;
                int i5 = AddGroupBaseActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                dialogInterface.dismiss();
                // Only this branch ends the host activity; the other three leave it open.
                activity2.finish();
                return;
        }
    }
}
