package app.register;

import android.view.View;

import com.allatia.horizon.R;
import com.allatia.horizon.features.register.ErrorCodeMutation;
import com.allatia.horizon.features.register.RegisterActivity;
import com.allatia.horizon.features.register.RegisterViewModel;

import livedata.LiveDataExtensions;

import unnamed.RegisterState;

/**
 * Click listener for the register screen
 */

public final class RegisterClickListener implements View.OnClickListener {

    // Specifies which action to take
    public final int action;

    // Owning activity
    public final RegisterActivity activity;

    /**
     * Constructor
     *
     * @param activity input activity
     * @param action action indicator
     */
    public RegisterClickListener(RegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes back, 1 submits the form, and any other value starts the reset-password
        // flow.
        switch (action) {
            case 0: {
                activity.onBackPressed();
                break;
            }

            case 1: {
                // The keyboard is hidden before the form is read and any submit or navigation work
                // starts.
                activity.hideKeyboard(activity);
                RegisterViewModel viewModel = activity.viewModel.getValue();
                // The field text is captured here, so edits made after the click do not change
                // this submit.
                String email = activity.etEmail.getText().toString();
                String password = activity.etPassword.getText().toString();
                String confirmPassword = activity.etConfirmPassword.getText().toString();
                viewModel.onSubmit(email, password, confirmPassword);
                break;
            }

            default: {
                activity.hideKeyboard(activity);
                RegisterViewModel viewModel = activity.viewModel.getValue();
                RegisterViewModel.UiState state = viewModel.getStateView().getValue();
                // A null state is handled the same as no screen set.
                RegisterState screen = null;
                if (state != null) {
                    screen = state.getState();
                }

                // pick the transition for the current screen
                int transition = screen != RegisterState.REGISTERING && screen != RegisterState.REGISTER_FAILED
                    ? screen != RegisterState.LOGGING_IN && screen != RegisterState.LOGIN_FAILED
                    ? R.id.transition_register_to_login
                    : R.id.transition_login_to_reset : R.id.transition_register_to_reset;
                // The reset form and its transition are set before the reset action is logged, so
                // the screen moves first.
                LiveDataExtensions.mutation(viewModel.getState(), new ErrorCodeMutation(transition));
                viewModel.emit(RegisterViewModel.RegisterEvent.RESET_PASSWORD_SELECTED, null);
                break;
            }
        }
    }
}
