/*
 * Draws the intro screen for creating a group and reports what the user does both to analytics and
 * to the caller. On entering composition it logs a screen event through CreateGroupViewModel. The
 * app bar's exit action and the primary button each log a GroupCreateAction first and then emit a
 * GroupNavigationEvent. The actual navigation is left to the navigationEvent callback.
 */
package app.creategroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.rewards.ui.AppBarWithExitAction
import app.rewards.ui.LeafButton
import app.rewards.ui.boldLabelStyle
import app.rewards.ui.footnoteStyle
import com.allatia.horizon.R

@Composable
fun GroupIntroScreen(
    viewModel: CreateGroupViewModel,
    navigationEvent: (event: GroupNavigationEvent) -> Unit
) {
    val scaffoldState = rememberScaffoldState()

    // The effect is keyed on viewModel, so the screen event is logged once when the screen enters
    // composition. It is logged again only if a different view model is passed; recomposition
    // alone does not log it again.
    DisposableEffect(viewModel) {
        viewModel.logEvent(null)
        // DisposableEffect must return a DisposableEffectResult, and there is nothing to undo when
        // the screen leaves, so an empty one is returned.
        NoOpDisposable()
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithExitAction(onExitPressed = {
                viewModel.logEnumEvent(action = GroupCreateAction.CREATE_GROUP_CLOSED, extra = null)
                navigationEvent(GroupNavigationEvent.Closed)
            })
        }
    ) {
        // The padding from the Scaffold content lambda keeps the content clear of the top bar.
        // navigationBarsPadding keeps the bottom button above the system navigation bar.
        Box(
            modifier = Modifier.padding(it).navigationBarsPadding()
                .fillMaxSize()
                .background(color = colorResource(id = R.color.cloud)),
            contentAlignment = Alignment.TopStart
        ) {
            // The image and texts are anchored to the top centre of the Box. The button is placed
            // on its own at the bottom of the same Box, so a tall column can overlap the button
            // rather than push it down.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(dimensionResource(id = R.dimen.two_unit)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.groupimage),
                    contentDescription = "Groups image"
                )

                Text(
                    text = stringResource(id = R.string.group_intro_title),
                    modifier = Modifier.padding(top = 32.dp),
                    textAlign = TextAlign.Center,
                    style = footnoteStyle()
                )

                Text(
                    text = stringResource(id = R.string.group_intro_description),
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.two_unit)),
                    textAlign = TextAlign.Center,
                    style = boldLabelStyle()
                )
            }
            
            // The wrapper Box exists so the button can be aligned to the bottom centre of the
            // parent Box.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                LeafButton(
                    textRes = R.string.group_intro_primary_button,
                    onClickAction = {
                        viewModel.logEnumEvent(action = GroupCreateAction.CREATE_GROUP_SELECTED, extra = null)
                        navigationEvent(GroupNavigationEvent.Selected)
                    }
                )
            }
        }
    }
}
