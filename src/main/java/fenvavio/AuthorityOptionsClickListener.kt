/*
 * Reacts to a tap according to the action code fixed at construction. It uses the fragment's view
 * model to log the event and its MainActivity host to open the matching dialog or sheet.
 */
package fenvavio

import android.view.View
import fenvavio.FenvaVioViewModel.Event.LIST_CREATE_MANUALLY_TAPPED
import fenvavio.FenvaVioViewModel.Event.TOOLTIP_TAPPED
import com.allatia.horizon.main.MainActivity

class AuthorityOptionsClickListener(
    private val fragment: FenvaVioFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: tooltip, 1: create manually, anything else: go back
        when (action) {
            0 -> {
                fragment.viewModel.trackEvent(TOOLTIP_TAPPED, null)
                (fragment.requireActivity() as MainActivity).showLookupSuccessDialog()
                fragment.hideKeyboard(fragment.requireActivity())
            }
            1 -> {
                fragment.viewModel.trackEvent(LIST_CREATE_MANUALLY_TAPPED, null)
                (fragment.requireActivity() as MainActivity).showPostcodeSheet(null)
                fragment.hideKeyboard(fragment.requireActivity())
            }
            else -> {
                // Uses the nullable activity, so a tap on a detached fragment does nothing here,
                // whereas the other branches call requireActivity.
                fragment.activity?.onBackPressed()
            }
        }
    }

}
