/*
 * Hosts a one-destination Compose navigation graph that shows the community dashboard and turns
 * each event it reports into a call on the hosting MainActivity. Taps on challenges, local
 * authorities and groups open sheets or details through activity methods, not through routes in
 * this graph, so the controller only anchors the host. Adding a group is gated by two account
 * checks, made in order, before the group-creation activity is started.
 */
package app.navigation

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.challenge.ChallengeFragment
import app.challenge.flow.ChallengeDialogListener
import app.challenge.flow.DialogDismissListener
import app.community.CommunityUiEvent
import app.community.CommunityViewModel
import app.community.DashboardScreen
import app.main3.DialogClickListener
import app.main3.MainActivityDialogListener
import com.allatia.horizon.R
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import com.allatia.horizon.main.MainActivity
import org.koin.androidx.compose.getViewModel

/**
 * Holds the controller for the host and the activity that receives every dashboard event.
 */
class CommunityNavigator(
    private val navigationController: NavHostController,
    private val activity: FragmentActivity
) {

    @Composable
    fun showNavHost() {
        // CommunityScreen is both the start destination and the only route, so nothing in the
        // shown code moves the controller between destinations.
        NavHost(navController = navigationController, startDestination = "CommunityScreen") {
            composable("CommunityScreen") {
                // The view model is resolved from Koin without parameters, unlike the challenge
                // screens, which pass an id or a Challenge.
                val viewModel: CommunityViewModel = getViewModel()
                // Every branch casts the activity to MainActivity, so the navigator expects that
                // activity; the two local-authority taps call the same method and differ only in
                // the boolean they pass.
                DashboardScreen(viewModel) { navigation ->
                    when (navigation) {
                        is CommunityUiEvent.DidTapChallenge -> {
                            (activity as MainActivity).let { activity ->
                                val challengeFragment = ChallengeFragment().apply {
                                    // The tapped challenge id is placed in the new fragment's
                                    // arguments under the key challengeId before the fragment is
                                    // handed to the sheet.
                                    arguments = bundleOf("challengeId" to navigation.challengeId)
                                }
                                // The fragment is shown as a bottom sheet on the activity rather
                                // than pushed onto this graph.
                                activity.showSheetFragment(challengeFragment, false, MainActivity.SheetPosition.BOTTOM)
                            }
                        }
                        is CommunityUiEvent.DidTapAddLocalAuthority -> {
                            (activity as MainActivity).let { activity ->
                                activity.showListSheet(false)
                            }
                        }
                        is CommunityUiEvent.DidTapLocalAuthority -> {
                            (activity as MainActivity).let { activity ->
                                activity.showCustomLocalAuthority(false)
                            }
                        }
                        is CommunityUiEvent.DidTapCustomLocalAuthority -> {
                            (activity as MainActivity).let { activity ->
                                activity.showCustomLocalAuthority(true)
                            }
                        }
                        is CommunityUiEvent.DidTapAddGroup -> {
                            (activity as MainActivity).let { activity ->
                                if (!activity.viewModel.authRepository.hasPasswordProvider()) {
                                    // The first check wins: a user without a password provider
                                    // gets the register dialog even when the display name is also
                                    // blank; neither dialog can be dismissed by back or an outside
                                    // tap.
                                    AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                                        .setCancelable(false)
                                        .setTitle(R.string.error_cannot_create_group)
                                        .setMessage(R.string.error_need_to_register)
                                        .setPositiveButton(R.string.register, MainActivityDialogListener(activity, 0))
                                        .setNegativeButton(R.string.common_cancel_button, DialogDismissListener(2))
                                        .show()
                                } else if (activity.viewModel.authRepository.getUserDisplayName().isBlank()) {
                                    // Reached only when a password provider exists; isBlank treats
                                    // an empty or whitespace-only name, such as three spaces, as
                                    // missing, so that user is asked to set a display name.
                                    AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                                        .setCancelable(false)
                                        .setTitle(R.string.error_cannot_create_group)
                                        .setMessage(R.string.error_need_to_add_display_name)
                                        .setPositiveButton(R.string.set_display_name, DialogClickListener(activity, 2))
                                        .setNegativeButton(R.string.common_cancel_button, ChallengeDialogListener(4))
                                        .show()
                                } else {
                                    // Once both checks pass, group creation opens as a separate
                                    // activity rather than as a sheet.
                                    activity.startActivity(Intent(activity, AddGroupBaseActivity::class.java))
                                }
                            }
                        }
                        is CommunityUiEvent.DidTapGroup -> (activity as MainActivity).let { activity ->
                            activity.showGroupDetails(navigation.group)
                        }
                    }
                }
            }
        }
    }
}
