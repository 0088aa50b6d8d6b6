/*
 * Hosts a two-screen Compose navigation graph for one challenge: a detail screen, which opens
 * first and is keyed by the constructor's challenge id, and a join-success screen reached after
 * joining. Each screen reports user actions through a callback, and the navigator turns each event
 * into a back press, a route change, a share chooser, a browser intent or an alert dialog on the
 * hosting activity. The joined Challenge passes from the detail branch to the success screen in a
 * bundle under the key challenge, so the writer and the reader must agree on that key.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.challenge.flow.ChallengeDialogListener
import app.challenge.ui.ChallengeDetailViewModel
import app.challenge.ui.ChallengeViewModel
import app.challenge.ui2.ChallengeDetailContent
import app.challenge.ui2.NavigationEvent
import app.challenges.ui.ChallengeJoinSuccessScreen.ChallengeJoinSuccessContent
import app.challenges.ui.NavigationEvent as ChallengeJoinSuccessEvent
import app.main.NavigationHelper
import app.main3.DialogClickListener
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.challenges.Challenge
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds the controller that drives the graph, the activity used for strings, intents and dialogs,
 * and a nullable challenge id that is passed unchanged to the detail view model.
 */
class ChallengeNavigator(
    private val navigationController: NavHostController,
    private val activity: FragmentActivity,
    private val challengeId: String?
) {

    private fun shareChallenge(challengeName: String?, dynamicLink: String?) {
        // The share body is the formatted resource string, with the challenge name and the link
        // supplied as its format arguments in that order.
        val shareBody = activity.getString(
            R.string.challenge_share_with_dynamic_link_body, challengeName, dynamicLink
        )
        // A plain-text ACTION_SEND intent is wrapped in a system chooser titled with the
        // invite-friends text, so the user picks the target app; the share events from both
        // screens go through this path.
        Intent(Intent.ACTION_SEND)
            .apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareBody)
            }
            .also {
                val shareIntent =
                    Intent.createChooser(it, activity.resources.getString(R.string.challenge_join_success_invite_friends_button))
                activity.startActivity(shareIntent)
            }
    }

    @Composable
    fun showNavHost() {
        NavHost(
            navController = navigationController,
            startDestination = "ChallengeDetailScreen") {

            composable(route = "ChallengeDetailScreen") {
                // Koin builds the view model with challengeId as its parameter, and that value is
                // null when the navigator was created without one.
                val viewModel: ChallengeDetailViewModel = getViewModel { parametersOf(challengeId) }

                // The dialog and browser branches cast the activity to MainActivity, so they
                // expect the navigator to be built with that activity; both dialogs are
                // non-cancelable, so back or an outside tap won't close them.
                ChallengeDetailContent(viewModel) { navigationEvent ->
                    when (navigationEvent) {
                        is NavigationEvent.NavigateBack -> activity.onBackPressed()
                        is NavigationEvent.DidJoinChallenge -> NavigationHelper.navigateToDeepLink(
                            navigationController,
                            "ChallengeSuccessScreen",
                            bundleOf("challenge" to navigationEvent.challenge)
                        )
                        is NavigationEvent.DidTapInvitesButton -> shareChallenge(navigationEvent.challengeName, navigationEvent.dynamicLink)
                        is NavigationEvent.NavigateToSignUp -> {
                            (activity as MainActivity).let { activity ->
                                AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                                    .setCancelable(false)
                                    .setTitle(R.string.challenge_join_unregistered_title)
                                    .setMessage(R.string.challenge_join_unregistered_body)
                                    .setPositiveButton(R.string.register, DialogClickListener(activity, 1))
                                    .setNegativeButton(R.string.common_cancel_button, ChallengeDialogListener(3))
                                    .show()
                            }
                        }
                        is NavigationEvent.DidTapViewTerms -> (activity as MainActivity).let { activity ->
                            val browserIntent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(navigationEvent.termsUrl))
                            activity.startActivity(browserIntent)
                        }
                        is NavigationEvent.DidTapViewRewardInfo -> (activity as MainActivity).let { activity ->
                            AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                                .setCancelable(false)
                                .setTitle(navigationEvent.title)
                                .setMessage(navigationEvent.description)
                                .setPositiveButton(R.string.common_dismiss_button, ChallengeDialogListener(1))
                                .show()
                        }
                    }
                }
            }

            composable(route = "ChallengeSuccessScreen") {
                // Reads the bundle written by the DidJoinChallenge branch; if the entry has no
                // arguments or the value is not a Challenge, the as? cast gives null and the view
                // model is created with null.
                val challenge = navigationController.currentBackStackEntry?.arguments?.get("challenge") as? Challenge
                val viewModel: ChallengeViewModel = getViewModel { parametersOf(challenge) }
                // Idle closes the screen through a back press on the activity, and the share event
                // reuses shareChallenge with the name and link the screen supplies.
                ChallengeJoinSuccessContent(viewModel) { navigationEvent ->
                    when (navigationEvent) {
                        is ChallengeJoinSuccessEvent.Idle -> activity.onBackPressed()
                        is ChallengeJoinSuccessEvent.DidTapDynamicLinkShare -> shareChallenge(navigationEvent.challengeName, navigationEvent.dynamicLink)
                    }
                }
            }

        }
    }

}
