package returns

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import app.help.sendEmailIntent
import com.allatia.horizon.R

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
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        sendEmailIntent(activity, activity.getString(R.string.returns_list_help_email_body, userId.orEmpty()))
        onResult(true)
    }
}
