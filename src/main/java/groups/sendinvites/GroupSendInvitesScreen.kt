/*
 * Composable screen for sending group invites: a card with the group name and member count, a
 * message field, and a send button pinned to the bottom. Each edit to the field goes to the view
 * model's emailInput LiveData, and the button is enabled only while that text is non-blank. Errors
 * from stateLiveData are shown as snackbars and then cleared back to null, loadingLiveData drives
 * the button's spinner, and the back arrow emits ScreenEvent.Dismiss to the caller.
 */
package groups.sendinvites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.allatia.horizon.R
import app.rewards.ui.PlaceholderTextField
import app.rewards.ui.AppBarWithNavIcon
import app.rewards.ui.LeafButton
import app.rewards.ui.SnackbarHost as AppSnackbarHost
import app.rewards.ui.footnoteStyle
import app.rewards.ui.bodyLargeStyle
import app.rewards.ui.captionStyle

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GroupSendInvitesScreen(
    viewModel: GroupSendInvitesViewModel,
    event: (ScreenEvent) -> Unit
) {
    // Holds the full TextFieldValue, including cursor and selection, so the field keeps its caret
    // across recompositions; the view model only receives the plain text.
    val message = remember { mutableStateOf(TextFieldValue("")) }
    // Whitespace-only text counts as blank and keeps the button disabled; before the mapped
    // LiveData emits, the initial false applies.
    val is_sendEnabled by viewModel.emailInput
        .map { it.isNotBlank() }
        .observeAsState(false)
    val group = viewModel.groupMembers
    // Takes a snapshot of the group's email count, falling back to 0 when the group or its email
    // list is null; for example, 3 emails gives quantity 3 for the plural string.
    val memberCount by MutableLiveData(
        group?.emails?.size ?: 0
    ).observeAsState(0)
    val errorMessage by viewModel.stateLiveData.observeAsState()
    val loading by viewModel.loadingLiveData.observeAsState(false)
    val scaffoldState = rememberScaffoldState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // The effect is keyed on the message text, so a new message restarts it, while the same
    // message already on screen does not launch a second snackbar.
    errorMessage?.let { error ->
        LaunchedEffect(error.message) {
            val result = scaffoldState.snackbarHostState.showSnackbar(
                message = error.message,
                actionLabel = null,
                duration = SnackbarDuration.Short
            )
            // No action label is given, so Dismissed (including timeout) is the expected result,
            // but both outcomes clear the error the same way.
            when (result) {
                SnackbarResult.Dismissed,
                SnackbarResult.ActionPerformed -> {
                    // Resetting to null removes this effect from composition, so the same error is
                    // not shown again until it is set anew.
                    viewModel.stateLiveData.value = null
                }
            }
        }
    }
    // Runs trackScreen when the screen enters composition and again only if a different view model
    // instance is passed in; nothing needs undoing on exit.
    DisposableEffect(viewModel) {
        viewModel.trackScreen(null)
        NoOpDisposable()
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithNavIcon(
                titleRes = R.string.group_send_invites_title,
                onNavigateBack = { event(ScreenEvent.Dismiss) }
            )
        },
        // The snackbar itself is drawn inside the content below.
        snackbarHost = { scaffoldState.snackbarHostState },
        backgroundColor = colorResource(R.color.cloud)
    ) { paddingVals ->
        Box(
            modifier = Modifier
                .padding(paddingVals)
                .imePadding()
                .fillMaxSize()
                .background(colorResource(R.color.cloud))
        ) {
            Column(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.four_unit))
                    .background(colorResource(R.color.cloud))
            ) {
                Text(
                    text = stringResource(R.string.group_send_invites_to_header),
                    textAlign = TextAlign.Left,
                    style = footnoteStyle()
                )
                // White rounded card summarising who receives the invites.
                Box(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.one_unit)))
                        .background(Color.White)
                ) {
                    Column(
                        modifier = Modifier.padding(dimensionResource(R.dimen.one_unit))
                    ) {
                        // Shows an empty line when no group is available.
                        Text(
                            text = group?.groupName ?: "",
                            textAlign = TextAlign.Left,
                            style = bodyLargeStyle()
                        )
                        // memberCount serves both as the plural quantity and as the number
                        // formatted into the text.
                        Text(
                            text = pluralStringResource(
                                R.plurals.number_of_new_members,
                                memberCount,
                                memberCount
                            ),
                            textAlign = TextAlign.Left,
                            style = captionStyle()
                        )
                    }
                }

                // Padding on both sides gives a 24dp gap in total: 12dp above plus 12dp below.
                Spacer(modifier = Modifier.padding(vertical = 12.dp))

                Text(
                    text = stringResource(R.string.group_send_invites_message_header),
                    textAlign = TextAlign.Left,
                    style = footnoteStyle()
                )
                Box(
                    modifier = Modifier.padding(vertical = 12.dp)
                ) {
                    // Updates local state first so typing stays responsive, then posts the text,
                    // which reaches emailInput asynchronously, so the button's enabled state may
                    // lag a frame behind.
                    PlaceholderTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp),
                        value = message.value,
                        onValueChange = {
                            message.value = it
                            viewModel.emailInput.postValue(it.text)
                        },
                        placeholder = stringResource(
                            id = R.string.group_send_invites_message_placeholder
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
                    )
                }
            }

            // Aligned to the bottom of the Box, which has imePadding, so the button sits above the
            // software keyboard when it is open.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                // isLoading comes from loadingLiveData and is false until that emits; the click
                // handler receives both the view model and the event callback.
                LeafButton(
                    enabled = is_sendEnabled,
                    textRes = R.string.group_send_invites_send_button,
                    isLoading = loading,
                    onClickAction = SendInvitesAction(viewModel, event)
                )
            }
            // Declared last in the Box so it draws over the content and the button, and it stays
            // above the keyboard because of the Box's imePadding.
            AppSnackbarHost(snackbarHostState = scaffoldState.snackbarHostState)
        }
    }
}
