/*
 * Handles taps on the overview's help icon and close button, choosing behaviour by the action code
 * the fragment passes in: 0 shows the help dialog, and any other value goes back.
 */
package app.selnerex

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.challenge.flow.ButtonClickListener
import app.selnerex.SchemeEditViewModel.EditMode
import app.selnerex.SchemeEditViewModel.SchemeEvent
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity

class OverviewClickListener(val fragment: AuthorityOverviewFragment, val action: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (this.action) {
			0 -> {
				// help dialog, only shown in create mode
				val editMode = this.fragment.arguments?.getSerializable("initialState") as? EditMode ?: EditMode.CREATE

				if (editMode == EditMode.CREATE) {
					this.fragment.viewModel.logEvent(SchemeEvent.CREATE_SCHEME_TOOLTIP_SHOWN, null)

					// The dialog cannot be cancelled by the back key or by touching outside it, so
					// it is closed only through its positive button. The cast requires the host to
					// be a MainActivity.
					val alert = AlertDialog.Builder(this.fragment.requireActivity() as MainActivity, R.style.HorizonAlertDialog)
					alert.apply {
						setCancelable(false)
						setTitle(R.string.lookup_help_dialog_title)
						setMessage(R.string.lookup_help_dialog_body)
						setPositiveButton(R.string.common_got_it, ButtonClickListener(5))
					}.show()
				}
			}
			else -> {
				// Does nothing once the fragment is detached and its activity is null.
				this.fragment.activity?.onBackPressed()
			}
		}
	}
}
