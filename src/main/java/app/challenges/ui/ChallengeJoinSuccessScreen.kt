/*
 * Renders the screen shown after a challenge is joined: a decorative image, then two texts filled
 * from the view model's challenge, then an invite button and a done button. The screen tracks one
 * event when the effect first enters composition. The two buttons hand off to InviteFriendsAction
 * and DoneAction, which report navigation through the navigationEvent callback and track their own
 * taps. The effect has nothing to release on exit.
 */
package app.challenges.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.challenge.ui.ChallengeViewModel
import app.rewards.ui.LeafButton
import app.rewards.ui.TextButton
import app.rewards.ui.footnoteStyle
import app.rewards.ui.spacedCaptionStyle
import com.allatia.horizon.R

object ChallengeJoinSuccessScreen {

  @Composable
  fun ChallengeJoinSuccessContent(
    viewModel: ChallengeViewModel,
    navigationEvent: (NavigationEvent) -> Unit,
  ) {
    val scaffoldState = rememberScaffoldState()

    // Keyed on viewModel, the block runs on entering composition and again only if a different
    // view model is passed, so trackEvent(null) is not repeated on every recomposition.
    DisposableEffect(viewModel) {
      viewModel.trackEvent(null)

      // The effect must return a DisposableEffectResult, and NoOpDisposable supplies one with
      // nothing to release.
      NoOpDisposable()
    }

    // Because the Box's background comes after its paddings, the cloud colour fills only the area
    // inside the scaffold padding and the system-bar insets.
    Scaffold(
      scaffoldState = scaffoldState,
      snackbarHost = { scaffoldState.snackbarHostState },
      content = { innerPadding ->
        Box(
          modifier = Modifier.padding(innerPadding).navigationBarsPadding().statusBarsPadding()
            .fillMaxSize()
            .background(colorResource(id = R.color.cloud))
        ) {
          Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
          ) {
            // This weight of 1f and the later 0.5f split the column's leftover height 2:1, so 300
            // dp spare puts 200 dp above the image and 100 dp above the buttons.
            Spacer(modifier = Modifier.weight(1f))
            // The padding is applied after size, so it is taken from inside the 160 dp square and
            // the picture draws shorter than 160 dp.
            Image(
              painterResource(id = R.drawable.motivation),
              contentDescription = null,
              modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(160.dp)
                .padding(vertical = dimensionResource(id = R.dimen.two_unit)),
              contentScale = ContentScale.Fit
            )
            // If there is no challenge or its title is null, the fallback string becomes the
            // format argument, so the template is still filled.
            Text(
              text = stringResource(
                id = R.string.challenge_join_success_text,
                viewModel.challenge?.title ?: stringResource(id = R.string.challenge_join_success_placeholder_fallback_text)
              ),
              modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.two_unit),
                vertical = dimensionResource(R.dimen.two_unit)
              ),
              textAlign = TextAlign.Center,
              style = footnoteStyle()
            )
            // A member count of 12 is passed as "12"; a missing challenge or count uses the
            // fallback string instead.
            Text(
              text = stringResource(
                id = R.string.challenge_join_success_description_text,
                viewModel.challenge?.numberOfMembers?.toString()
                  ?: stringResource(id = R.string.challenge_join_success_description_placeholder_fallback_text)
              ),
              modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.two_unit),
                vertical = dimensionResource(R.dimen.two_unit)
              ),
              textAlign = TextAlign.Center,
              style = spacedCaptionStyle()
            )
            Spacer(modifier = Modifier.weight(0.5f))
            // Tapping emits the share navigation event with the challenge's title and link, then
            // tracks the invite tap.
            LeafButton(
              textRes = R.string.challenge_join_success_invite_friends_button,
              modifier = Modifier.padding(dimensionResource(R.dimen.two_unit)),
              onClickAction = InviteFriendsAction(viewModel, navigationEvent)
            )
            // Because fillMaxWidth comes after the padding, the button spans the full width with
            // two_unit above it and 72 dp below it.
            TextButton(
              modifier = Modifier
                .padding(top = dimensionResource(R.dimen.two_unit), bottom = 72.dp)
                .fillMaxWidth(),
              buttonText = stringResource(id = R.string.common_done_button),
              color = colorResource(id = R.color.leaf),
              onClickAction = DoneAction(viewModel, navigationEvent)
            )
          }
        }
      }
    )
  }
}
