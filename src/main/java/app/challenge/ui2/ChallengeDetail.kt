/*
 * Renders the challenge detail screen from ChallengeDetailViewModel and turns taps into
 * NavigationEvent callbacks for the host. Several LiveData streams, most of them mapped from
 * stateLiveData, are observed as Compose State and handed to the section composables inside a lazy
 * column. On entry, a one-shot effect clears any stale error. It then either records a missing
 * challenge or starts the challenge listener in the view model's scope. A bottom button appears
 * only for a loaded challenge that is not finalised, and it either opens invites or runs the join
 * flow, which calls the joinChallengeV2 callable and passes its parsed result to success and
 * failure handlers.
 */
package app.challenge.ui2

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.challenge.ui.ChallengeDetailViewModel
import app.challenge.ui.ChallengeEvent
import app.challenge.ui.SetSubmittingState
import app.challenge.ui.JoinChallengeFailureListener
import app.challenge.ui.JoinChallengeSuccessHandler
import app.challenge.ui.MissingChallengeMutation
import app.challenge.ui.NoOpMutation
import app.challenge.ui.attachChallengeListener
import app.firestore.FunctionsResponseParser
import app.rewards.ui.LabeledButton
import app.rewards.ui.LeafButton
import livedata.mutation
import com.allatia.horizon.R
import kotlinx.coroutines.launch

@Composable
fun ChallengeDetailContent(
    viewModel: ChallengeDetailViewModel,
    navigationEvent: (NavigationEvent) -> Unit
) {
    val challenge = viewModel.stateLiveData.map { it.challenge }.observeAsState()
    val reward = viewModel.stateLiveData.map { it.reward }.observeAsState()
    // Two separate submitting flags are read here: isSubmitting from the state drives the join
    // button's spinner, while submittingLiveData picks which bottom button is shown; both start as
    // false so the buttons render before the first emission.
    val inProgress = viewModel.stateLiveData.map { it.isSubmitting }.observeAsState(false)
    val rewardText = viewModel.progressText.observeAsState()
    val subtitle = viewModel.subtitleLiveData.observeAsState()
    val progress = viewModel.progress.observeAsState()
    val submitting = viewModel.submittingLiveData.observeAsState(false)
    val errorMessage = viewModel.stateLiveData.map { it.errorMessage }.observeAsState()
    // Captured during composition because the toast inside LaunchedEffect needs a Context.
    val context = LocalContext.current

    // A failed load or join is told once in a toast, then cleared.
    errorMessage.value?.let { message ->
        LaunchedEffect(message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.setErrorMessage(null)
        }
    }


    // Runs on first composition, and again only if a different viewModel instance is passed in.
    DisposableEffect(viewModel) {
        viewModel.setErrorMessage(null)

        // With no id there is nothing to listen to, so the missing-challenge mutation is applied
        // instead of launching the listener.
        if (viewModel.challengeId == null) {
            viewModel.stateLiveData.mutation(MissingChallengeMutation)
        } else {
            // Launched in viewModelScope rather than a composition scope, so this work is tied to
            // the view model's lifetime, not to this composable leaving the screen.
            viewModel.viewModelScope.launch {
                viewModel.attachChallengeListener()
            }
        }
        NoOpDisposable() // No-op disposable
    }
    
    // The outer box lets the bottom button be aligned on top of the scrolling list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(colorResource(R.color.cloud))
    ) {
        LazyColumn {

            item {
                ChallengeItemsContent(
                    onEvent = navigationEvent,
                    challenge = challenge,
                    subtitle = subtitle,
                    progress = progress,
                    rewardText = rewardText
                )
            }
            
            // Description Section
            item {
                // The section call returns something that the trailing parentheses invoke at once,
                // which emits its content into this list item.
                ChallengeDescriptionSection(challengeState = challenge)()
            }
            
            // Reward Section
            item {
                ChallengeRewardSection(
                    rewardState = reward,
                    tracker = viewModel,
                    onNavigationEvent = navigationEvent
                )()
            }
            
            // Status Section
            item {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Given the surrounding full-width BoxScope as its scope; its challengeName
                    // parameter receives the progress text state, and its inProgress receives the
                    // submittingLiveData state.
                    ChallengeStatusSection(
                        scope = this,
                        challengeState = challenge,
                        challengeName = rewardText,
                        inProgress = submitting,
                        tracker = viewModel,
                        onNavigationEvent = navigationEvent
                    )()
                }
            }
        }

        // Fixed Action Button at Bottom
        challenge.value?.let { challengeData ->
            if (!challengeData.isFinalised) {
                // When submittingLiveData is true, the invites button replaces the join button.
                if (submitting.value) {
                    LabeledButton(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(
                                horizontal = dimensionResource(R.dimen.two_unit),
                                vertical = dimensionResource(R.dimen.four_unit)
                            ),
                        text = stringResource(R.string.challenge_invites_short_text),
                        onClickAction = {
                            val currentChallenge = viewModel.stateLiveData.value?.challenge
                            navigationEvent(NavigationEvent.DidTapInvitesButton(
                                currentChallenge?.title,
                                currentChallenge?.dynamicLinkURL
                            ))
                            viewModel.trackEvent(ChallengeEvent.INVITE_BUTTON_TAPPED, null)
                        }
                    )
                } else {
                    LeafButton(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(
                                horizontal = dimensionResource(R.dimen.two_unit),
                                vertical = dimensionResource(R.dimen.four_unit)
                            ),
                        textRes = R.string.challenge_join_button,
                        isLoading = inProgress.value,
                        onClickAction = {
                            viewModel.trackEvent(ChallengeEvent.JOIN_CHALLENGE_TAPPED, null)
                            viewModel.challengeId?.let { challengeId ->
                                viewModel.authRepository.getCurrentUserId()?.let { userId ->
                                    if (!viewModel.authRepository.hasPasswordProvider()) {
                                        navigationEvent(NavigationEvent.NavigateToSignUp)
                                        viewModel.trackEvent(
                                            ChallengeEvent.JOIN_CHALLENGE_TAPPED_NOT_REGISTERED,
                                            null
                                        )
                                    } else {
                                        viewModel.stateLiveData.mutation(SetSubmittingState)
                                        // The repository's wrapper is used twice: its functions
                                        // instance makes the call, and the wrapper itself is given
                                        // to FunctionsResponseParser.
                                        val functionsClient = viewModel.challengesRepository.functions
                                        // Calls joinChallengeV2 with both ids; the raw result goes
                                        // through FunctionsResponseParser before the success or
                                        // failure handler runs.
                                        functionsClient.functions
                                            .getHttpsCallable("joinChallengeV2")
                                            .call(hashMapOf("challengeId" to challengeId, "userId" to userId))
                                            .continueWith(FunctionsResponseParser(functionsClient))
                                            .addOnSuccessListener(
                                                JoinChallengeSuccessHandler(viewModel, navigationEvent)
                                            )
                                            .addOnFailureListener(JoinChallengeFailureListener(viewModel))
                                    }
                                } ?: run {
                                    // User is not logged in
                                    viewModel.stateLiveData.mutation(NoOpMutation)
                                }
                            } ?: run {
                                // No challengeId available
                                viewModel.stateLiveData.mutation(NoOpMutation)
                            }
                        }
                    )
                }
            }
        }
    }
}
