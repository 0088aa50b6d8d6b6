package app.register;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.allatia.horizon.R;
import com.allatia.horizon.features.register.OnSubmitCoroutine;
import com.allatia.horizon.features.register.RegisterActivity;
import com.allatia.horizon.features.register.RegisterViewModel;
import com.allatia.horizon.features.register.TransitionEvent;

import util.LiveDataUtils;

import concurrency.CoroutineBuilders;

import util.EnumUtils;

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
                RegisterViewModel viewModel = (RegisterViewModel) activity.viewModel.getValue();
                // The field text is captured here, so edits made after the click do not change
                // this submit.
                String email = activity.etEmail.getText().toString();
                String password = activity.etPassword.getText().toString();
                String confirmPassword = activity.etConfirmPassword.getText().toString();
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, 0,
                    new OnSubmitCoroutine(viewModel, email, password, confirmPassword, null), 3);
                break;
            }

            default: {
                activity.hideKeyboard(activity);
                RegisterViewModel viewModel = (RegisterViewModel) activity.viewModel.getValue();
                RegisterViewModel.ViewState state = (RegisterViewModel.ViewState) viewModel.state.getValue();
                // A null state is handled the same as screen 0, meaning no screen is set.
                int screen = 0;
                if (state != null) {
                    screen = state.screen;
                }

                // screen value 0 means no screen is set
                int screenCase;
                if (screen == 0) {
                    screenCase = -1;
                } else {
                    // Only non-zero screens go through the lookup table; screen 0 maps straight to
                    // -1.
                    screenCase = RegisterViewModel.WhenMappings.screenCases[EnumUtils.ordinal(screen)];
                }

                // pick the transition for the current screen
                int transition = screenCase != 1 && screenCase != 2
                    ? screenCase != 5 && screenCase != 6 ? R.id.transition_register_to_login
                    : R.id.transition_login_to_reset : R.id.transition_register_to_reset;
                // The transition event is posted before the reset action is handled, so navigation
                // is queued first.
                LiveDataUtils.postEvent(viewModel.events, new TransitionEvent(transition));
                ((RegisterViewModel) activity.viewModel.getValue())
                    .handleAction(RegisterViewModel.UserAction.RESET_PASSWORD_SELECTED, null);
                break;
            }
        }
    }
}
