/*
 * Turns returns list events into actions: finishing the activity on exit, navigating to the
 * confirm screen with the chosen products, or showing a help dialog. The handler is a function
 * object handed to the screen. It reaches the activity and nav controller only through
 * ReturnsListNavigation. Both help dialog buttons report through one callback, which records
 * either the send-email or the cancel analytics event on the view model.
 */
package returns

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.challenge.flow.DialogClickListener
import app.main.NavigationHelper
import com.allatia.horizon.R
import androidx.core.os.bundleOf
import app.help.sendEmailIntent

class ReturnsListEventHandler constructor(
    private val navigation: ReturnsListNavigation,
    private val viewModel: ReturnsListViewModel,
) : (ReturnsListEvent) -> Unit {
    override fun invoke(event: ReturnsListEvent) {
        when (event) {
            is ReturnsListEvent.TapExit -> {
                navigation.activity.finish()
            }
            is ReturnsListEvent.TapReturn -> {
                // The products are copied into an ArrayList, which is Serializable, so bundleOf
                // can store it. The key must match the one ReturnsListNavigation reads on the
                // confirm route.
                val args = bundleOf("selectedReturns" to ArrayList(event.items))
                // "ConfirmReturnScreen" must match the route name registered in
                // ReturnsListNavigation.
                NavigationHelper.navigateToDeepLink(navigation.navigationController, "ConfirmReturnScreen", args)
            }
            is ReturnsListEvent.TapHelp -> {
                val activity = navigation.activity
                val onResult: (Boolean) -> Unit = { result ->
                    if (result) {
                        viewModel.trackEvent(AnalyticsEvent.DID_TAP_HELP_SEND_EMAIL_BUTTON, null)
                    } else {
                        viewModel.trackEvent(AnalyticsEvent.DID_TAP_HELP_CANCEL_BUTTON, null)
                    }
                }
                val builder = AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                // Back presses and outside taps can't close the dialog, so it closes only through
                // its buttons, each of which reports to onResult.
                builder.setCancelable(false)
                builder.setTitle(R.string.returns_list_not_correct_alert_title)
                builder.setMessage(R.string.returns_list_not_correct_alert_description)
                builder.setPositiveButton(
                    R.string.returns_list_not_correct_alert_primary_button,
                    ReturnsListHelpPrimaryClickListener(onResult, navigation = navigation, activity, userId = event.userId)
                )
                builder.setNegativeButton(R.string.common_cancel_button, DialogClickListener(1, onResult))
                builder.create().show()
            }
        }
    }
}

/**
 * The help dialog's send-email button: opens a mail to support with the user's id in the body and
 * reports true to onResult.
 */
class ReturnsListHelpPrimaryClickListener(
    private val onResult: (Boolean) -> Unit,
    navigation: ReturnsListNavigation,
    private val activity: AppCompatActivity,
    private val userId: String?
) : DialogInterface.OnClickListener {
    /**
     * Dismisses the dialog first, then opens the mail with userId filled into the body text, using
     * an empty string when userId is null. The true result records the send-email event.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        sendEmailIntent(activity, activity.getString(R.string.returns_list_help_email_body, userId.orEmpty()))
        onResult(true)
    }
}
