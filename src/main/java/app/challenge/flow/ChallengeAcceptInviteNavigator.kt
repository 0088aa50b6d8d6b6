/*
 * Runs the invite-acceptance flow in Compose navigation with two screens: a challenge detail
 * screen and a join success screen. Each screen gets its view model from Koin and turns the
 * navigation events its content emits into Android actions. Detail events can finish the activity,
 * show a sign-up or reward dialog, open the terms URL, start a share chooser, or move to the
 * success screen with the joined challenge in a bundle. The success screen reads that challenge
 * back from the current back stack entry, and it can pop back or share again through the same
 * shareInvite helper.
 */
package app.challenge.flow

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.challenge.ui.ChallengeDetailViewModel
import app.challenge.ui.ChallengeViewModel
import app.challenge.ui2.ChallengeDetailContent
import app.challenge.ui2.NavigationEvent
import app.challenges.ui.ChallengeJoinSuccessScreen.ChallengeJoinSuccessContent
import app.main.NavigationHelper
import com.allatia.horizon.R
import com.allatia.horizon.features.challenges.acceptinvite.ChallengeAcceptInviteBaseActivity
import com.allatia.horizon.features.register.RegisterActivity
import com.allatia.horizon.model.challenges.Challenge
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Takes the controller that drives the NavHost, the activity that starts every dialog and intent,
 * and the challenge id handed to the detail view model, which may be null.
 */
class ChallengeAcceptInviteNavigator(
    private val navigationController: NavHostController,
    activityContext: ChallengeAcceptInviteBaseActivity,
    private val challengeId: String?
) {
    /**
     * Stored as AppCompatActivity. Branches that need the subtype cast back to
     * ChallengeAcceptInviteBaseActivity, and that cast always succeeds because the constructor
     * accepts only that type.
     */
    private val activityContext: AppCompatActivity = activityContext

    // region dynamic links

    private fun shareInvite(challengeName: String?, dynamicLink: String?) {
        // The string resource is formatted with the challenge name and link as its arguments,
        // giving the text the user sends.
        val dynamicLinkBody = activityContext.getString(
            R.string.challenge_share_with_dynamic_link_body,
            challengeName,
            dynamicLink
        )
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, dynamicLinkBody)
        }
        // A chooser makes the system ask which app to share with, using the invite-friends button
        // label as its title.
        val shareIntent = Intent.createChooser(
            sendIntent,
            activityContext.resources.getString(R.string.challenge_join_success_invite_friends_button)
        )
        activityContext.startActivity(shareIntent)
    }

    // endregion

    @Composable
    fun showNavHost() {
        // Route names must match exactly, because the detail screen reaches the success screen
        // through the literal string "ChallengeSuccessScreen".
        NavHost(navigationController, startDestination = "ChallengeDetailScreen") {
            // challenge details screen
            composable("ChallengeDetailScreen") {
                // dependency injection
                val challengeDetailViewModel: ChallengeDetailViewModel =
                    getViewModel { parametersOf(challengeId) }
                // The view model is built with challengeId as its parameter, so a null id reaches
                // it unchanged.
                ChallengeDetailContent(
                    challengeDetailViewModel,
                    navigationEvent = { navigationEvent: NavigationEvent ->
                        when (navigationEvent) {
                            is NavigationEvent.NavigateBack -> {
                                // The detail screen is the start destination, so going back ends
                                // the whole activity instead of popping a route.
                                activityContext.finish()
                            }
                            is NavigationEvent.NavigateToSignUp -> {
                                val mainActivity =
                                    activityContext as ChallengeAcceptInviteBaseActivity
                                val signupDialog =
                                    AlertDialog.Builder(
                                        mainActivity,
                                        R.style.HorizonAlertDialog
                                    ).apply {
                                        // The dialog can only be closed through one of its
                                        // buttons.
                                        setCancelable(false)
                                        setTitle(R.string.challenge_join_unregistered_title)
                                        setMessage(R.string.challenge_join_unregistered_body)
                                        setPositiveButton(R.string.register) { _, _ ->
                                            val intent = Intent(
                                                mainActivity,
                                                RegisterActivity::class.java
                                            )
                                            // Finishing after starting registration removes the
                                            // invite screen, so back from registration does not
                                            // return here.
                                            mainActivity.startActivity(intent)
                                            mainActivity.finish()
                                        }
                                        // The empty listener still closes the dialog, because
                                        // AlertDialog buttons dismiss it by default.
                                        setNegativeButton(R.string.common_cancel_button) { _, _ ->
                                        }
                                    }.create()
                                signupDialog.show()
                            }
                            is NavigationEvent.DidTapViewTerms -> {
                                // open the terms url
                                val src = activityContext as ChallengeAcceptInviteBaseActivity
                                val url = navigationEvent.termsUrl
                                val intent = Intent(Intent.ACTION_VIEW)
                                // If no installed app handles this URI, startActivity throws
                                // ActivityNotFoundException.
                                intent.data = Uri.parse(url)
                                src.startActivity(intent)
                            }
                            is NavigationEvent.DidJoinChallenge -> {
                                // the user has joined the challenge successfully, navigate to the success screen
                                val args =
                                    bundleOf(
                                        "challenge" to navigationEvent.challenge
                                    )
                                // The joined challenge goes under the key "challenge", which the
                                // success screen reads back from its back stack entry arguments.
                                NavigationHelper.navigateToDeepLink(
                                    navigationController,
                                    "ChallengeSuccessScreen",
                                    args
                                )
                            }
                            is NavigationEvent.DidTapInvitesButton -> {
                                val challengeName = navigationEvent.challengeName
                                val dynamicLinkUrl = navigationEvent.dynamicLink
                                shareInvite(challengeName, dynamicLinkUrl)
                            }
                            is NavigationEvent.DidTapViewRewardInfo -> {
                                val src = activityContext
                                val titleStr = navigationEvent.title
                                val descStr = navigationEvent.description
                                val dialog = AlertDialog.Builder(
                                    src,
                                    R.style.HorizonAlertDialog
                                ).apply {
                                    // As with the sign-up dialog, only the dismiss button closes
                                    // it.
                                    setCancelable(false)
                                    setTitle(titleStr)
                                    setMessage(descStr)
                                    setPositiveButton(R.string.common_dismiss_button) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                }.create()
                                dialog.show()
                            }
                        }
                    }
                )
            }

            // challenge join success screen
            composable(
                "ChallengeSuccessScreen"
            ) {
                // The safe cast gives null if the argument is missing or of another type, and that
                // null is then passed to the view model.
                val challenge =
                    navigationController.currentBackStackEntry
                        ?.arguments?.get("challenge") as? Challenge

                // Get a reference to the ViewModel scoped to this Composable
                val challengeViewModel: ChallengeViewModel =
                    getViewModel { parametersOf(challenge) }
                ChallengeJoinSuccessContent(
                    challengeViewModel,
                    navigationEvent = { navigationEvent: app.challenges.ui.NavigationEvent ->
                        when (navigationEvent) {
                            is app.challenges.ui.NavigationEvent.Idle -> {
                                // Idle pops the success route, which returns to the detail screen
                                // beneath it.
                                navigationController.popBackStack()
                            }
                            is app.challenges.ui.NavigationEvent.DidTapDynamicLinkShare -> {
                                val challengeName = navigationEvent.challengeName
                                val dynamicLinkUrl = navigationEvent.dynamicLink
                                shareInvite(challengeName, dynamicLinkUrl)
                            }
                        }
                    }
                )
            }
        }
    }
}
