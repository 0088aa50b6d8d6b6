/*
 * Shows the group-invite screen and lets the user join the group. It observes the loading and
 * error LiveData of JoinGroupViewModel. The button logs the selection, sets loading, then accepts
 * the invite with the current user's email on the view model's coroutine scope. Success clears
 * loading and reports JoinGroupUiEvent.Success to the caller. A failure, or a missing email, posts
 * CANNOT_FIND_GROUP, which shows as a snackbar and is cleared once the snackbar goes away. The
 * exit action reports Closed and logs the close event.
 */
package app.joingroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.rewards.ui.AppBarWithExitAction
import app.rewards.ui.LeafButton
import app.rewards.ui.boldLabelStyle
import app.rewards.ui.footnoteStyle
import logging.CrashLogger
import com.allatia.horizon.R
import kotlinx.coroutines.launch

@Composable
fun JoinGroupScreen(viewModel: JoinGroupViewModel, event: (JoinGroupUiEvent) -> Unit) {
    val scaffoldState = rememberScaffoldState()
    // Until the loading LiveData holds a value, the initial true is used.
    val loading by viewModel.loading.map { it }.observeAsState(initial = true)
    val error by viewModel.error.observeAsState()

    // Keyed on the view model, so the screen view is logged once when this enters composition and
    // again only if a different view model is passed in. Nothing needs undoing on disposal.
    DisposableEffect (viewModel) {
        viewModel.logScreenView(null)

        NoOpDisposable()
    }

    error?.let { errorType ->

        LaunchedEffect (errorType.message) {
            val result = scaffoldState.snackbarHostState.showSnackbar(
                message = errorType.message,
                actionLabel = null,
                duration = SnackbarDuration.Short
            )

            // Clearing the error after the snackbar closes takes this effect out of composition,
            // so a later post of the same error shows the snackbar again.
            when (result) {
                SnackbarResult.ActionPerformed,
                SnackbarResult.Dismissed -> viewModel.error.value = null
            }
        }
    }

    Scaffold(

        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithExitAction(
                onExitPressed = {
                    event(JoinGroupUiEvent.Closed)
                    viewModel.logEvent(JoinGroupEvent.JOIN_GROUP_CLOSED, null)
                }
            )
        }
    ) { innerPadding ->

        Box(
            Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(colorResource(id = R.color.cloud))
        ) {
            Column(
                Modifier
                    .align(Alignment.Center)
                    .padding(48.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.groupimage),
                    contentDescription = "Groups image"
                )

                Text(
                    modifier = Modifier.padding(top = 32.dp),
                    text = stringResource(R.string.group_invites_accepted_title),
                    style = footnoteStyle(),
                    textAlign = TextAlign.Center
                )

                Text(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.two_unit)),
                    text = stringResource(R.string.group_invites_accepted_body),
                    style = boldLabelStyle(),
                    textAlign = TextAlign.Center
                )
            }

            Box(
                Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .navigationBarsPadding()
            ) {
                LeafButton(
                    Modifier,
                    loading,
                    R.string.group_invites_accepted_button,
                    onClickAction = {
                        viewModel.logEvent(JoinGroupEvent.JOIN_GROUP_SELECTED, null)

                        viewModel.loading.postValue(true)

                        val email = viewModel.authRespository.getCurrentUser()?.email

                        if (email != null) {
                            // The request runs on viewModelScope, so it carries on across
                            // recompositions and is cancelled only when the view model is cleared.
                            viewModel.viewModelScope.launch {
                                try {
                                    viewModel.groupsRespository.acceptInvite(
                                        viewModel.groupId,
                                        email
                                    )
                                    viewModel.loading.postValue(false)
                                    viewModel.logEvent(JoinGroupEvent.JOIN_GROUP_SUCCEEDED, null)
                                    event(JoinGroupUiEvent.Success)
                                } catch (e: Exception) {
                                    // Any exception from accepting the invite is reported as
                                    // CANNOT_FIND_GROUP, which shows the snackbar and ends the
                                    // loading state.
                                    CrashLogger.logException(e)

                                    viewModel.trackEnum(JoinGroupError.CANNOT_FIND_GROUP)
                                    viewModel.error.postValue(JoinGroupError.CANNOT_FIND_GROUP)
                                    viewModel.loading.postValue(false)
                                }
                            }
                        } else {
                            // Without a signed-in user's email there is nothing to send, so the
                            // same error path runs at once.
                            viewModel.trackEnum(JoinGroupError.CANNOT_FIND_GROUP)
                            viewModel.error.postValue(JoinGroupError.CANNOT_FIND_GROUP)
                            viewModel.loading.postValue(false)

                        }
                    }
                )
            }
        }
    }

}
