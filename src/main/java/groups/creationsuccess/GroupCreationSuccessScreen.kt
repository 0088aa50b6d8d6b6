/*
 * Shows a confirmation screen with an image, a header, a body text, a share-link button and a done
 * button. Each tap is first logged as a ClickEvent through the view model and then reported to the
 * caller as a CreationSuccessEvent. The screen does not navigate itself; it leaves that to the
 * callback. It observes the view model's dynamicLink and error LiveData. The decoded link travels
 * out with the share event, and a non-null error is shown as a snackbar and then cleared in the
 * view model.
 */
package groups.creationsuccess

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.rewards.ui.AppBarWithExitAction
import app.rewards.ui.LeafButton
import app.rewards.ui.SeaButton
import app.rewards.ui.boldLabelStyle
import app.rewards.ui.footnoteStyle
import com.allatia.horizon.R

/**
 * The event callback receives FinishClicked from the app bar exit, DoneClicked from the done
 * button and DidTapDynamicLinkShare from the share button.
 */
@Composable
fun GroupCreationSuccessScreen(
    viewModel: GroupCreationSuccessViewModel,
    event: (CreationSuccessEvent) -> Unit
) {
    // Stays null until the view model's posted value arrives, and remains null if decoding failed.
    val dynamicLink by viewModel.dynamicLink.observeAsState()
    val error by viewModel.error.observeAsState()

    val scaffoldState = rememberScaffoldState()

    // Keyed on the view model, so logScreenView runs once each time this screen enters composition
    // with a given instance, not on every recomposition; nothing needs undoing on dispose.
    DisposableEffect(viewModel) {
        viewModel.logScreenView()
        onDispose {}
    }

    // The effect exists only while error is non-null and restarts only when the message text
    // changes, so the same message is not shown twice while it stays set.
    error?.let { error ->
        LaunchedEffect(error.message) {
            // showSnackbar suspends until the snackbar closes and returns one of these two
            // results. If the screen leaves composition first, the coroutine is cancelled and the
            // error stays set.
            if (scaffoldState.snackbarHostState.showSnackbar(message = error.message) in listOf(
                    SnackbarResult.Dismissed, SnackbarResult.ActionPerformed
                )
            ) {
                // Clearing the error removes this effect on the next composition, so a later error
                // can show a new snackbar.
                viewModel.error.value = null
            }
        }
    }

    // The exit action in the top bar logs the same ClickEvent as the done button but reports
    // FinishClicked, so the caller can tell the two apart.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithExitAction(
                titleRes = R.string.group_invites_sent_title,
                onExitPressed = {
                    viewModel.logEvent(ClickEvent.INVITE_SENT_DONE_SELECTED)
                    event(CreationSuccessEvent.FinishClicked)
                },
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .navigationBarsPadding()
                .fillMaxSize()
                .background(color = colorResource(id = R.color.cloud)),
        ) {
            // Both columns sit in the same Box: this one is centred and the button column is
            // pinned to the bottom edge.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(48.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.send),
                    modifier = Modifier.size(120.dp),
                    contentDescription = "Invite sent image",
                    contentScale = ContentScale.Fit,
                )
                Text(
                    modifier = Modifier.padding(top = 32.dp),
                    text = stringResource(id = R.string.group_invites_sent_header_text),
                    textAlign = TextAlign.Center,
                    style = footnoteStyle()
                )
                Text(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.two_unit)),
                    text = stringResource(id = R.string.group_invites_sent_body_text),
                    textAlign = TextAlign.Center,
                    style = boldLabelStyle()
                )
            }
            // The buttons keep 38dp side margins and one unit of vertical space between them.
            Column(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .align(Alignment.BottomCenter),
            ) {
                SeaButton(
                    modifier = Modifier.padding(
                        horizontal = 38.dp,
                        vertical = dimensionResource(id = R.dimen.one_unit)
                    ),
                    textRes = R.string.group_send_invites_share_link_button,
                ) {
                    viewModel.logEvent(ClickEvent.SHARE_INVITE_LINK_SELECTED)
                    // Passes the link value current at tap time, which may still be null.
                    event(CreationSuccessEvent.DidTapDynamicLinkShare(dynamicLink))
                }
                LeafButton(
                    modifier = Modifier.padding(
                        horizontal = 38.dp,
                        vertical = dimensionResource(id = R.dimen.one_unit)
                    ),
                    textRes = R.string.common_done_button,
                ) {
                    // Logged before the event is sent, so the log call runs even if the callback
                    // navigates away.
                    viewModel.logEvent(ClickEvent.INVITE_SENT_DONE_SELECTED)
                    event(CreationSuccessEvent.DoneClicked)
                }
            }
        }
    }
}
