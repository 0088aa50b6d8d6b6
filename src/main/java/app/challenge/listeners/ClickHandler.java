/*
 * Handles a click on the edit-profile fragment it was built with. The save branch reads the
 * fragment's name field and launches a SaveDisplayName coroutine in the view model's scope. It
 * then posts SavingState to the view model's profile live data. The other branch asks the
 * fragment's activity to go back.
 */
package app.challenge.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import livedata.LiveDataExtensions;

// kind 0 saves the entered display name, any other kind navigates back.
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final EditProfileFragment fragment;

    /**
     * kind is fixed here, so a given instance always takes the same branch of onClick.
     */
    public ClickHandler(EditProfileFragment editProfileFragment, int kind) {
        this.kind = kind;
        this.fragment = editProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EditProfileFragment editProfileFragment = this.fragment;
                int flags = EditProfileFragment.NO_FLAGS;
                EditProfileViewModel value = editProfileFragment.getViewModel();
                EditText editText = editProfileFragment.nameField;
                // The name is copied to a String at click time, so later edits to the field do not
                // change what this save receives.
                String displayName = editText.getText().toString();
                BuildersKt.launch(ViewModelKt.getViewModelScope(value), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveDisplayName(value, displayName, null));
                LiveDataExtensions.mutation(value.getProfileLiveData(), SavingState.INSTANCE);
                return;
            }
            default: {
                EditProfileFragment editProfileFragment = this.fragment;
                int flags = EditProfileFragment.NO_FLAGS;
                ComponentActivity activity = editProfileFragment.getActivity();
                // With no activity the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
        }
    }
}
