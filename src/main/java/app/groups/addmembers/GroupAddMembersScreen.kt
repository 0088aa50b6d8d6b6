/*
 * Renders the screen where email addresses are typed and collected into a member list. The field
 * text lives in local Compose state, while the member list and the current EmailError live in view
 * model LiveData observed here. The add button and the keyboard's Done key share one validation
 * path. A failure posted to uiState drives a snackbar that clears uiState when it ends, and Next
 * is enabled only while the list is non-empty.
 */
package app.groups.addmembers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.map
import app.rewards.ui.AppBarWithNavIcon
import app.rewards.ui.LeafButton
import app.rewards.ui.PlaceholderTextFieldWithContent
import app.rewards.ui.SnackbarHost
import com.allatia.horizon.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GroupAddMembersScreen(viewModel: AddGroupMembersViewModel, onEvent: (AddMembersEvent) -> Unit) {
    // Field contents; remember keeps them across recompositions but not after the screen leaves
    // composition.
    val emailState = remember { mutableStateOf(TextFieldValue("")) }
    // Starts as an empty list until the LiveData has a value, so the LazyColumn always has
    // something to iterate.
    val selectedMembers by viewModel.selectedMembers.observeAsState(listOf())
    // A null list counts as empty, so Next stays disabled until at least one address has been
    // accepted.
    val isNextEnabled =
        viewModel.selectedMembers.map { emails -> emails?.isNotEmpty() ?: false }
            .observeAsState(false)
    // Holds the EmailError to report, or null when nothing is pending; the snackbar effect below
    // resets it.
    val uiError = viewModel.uiState.observeAsState()


    val scaffoldState = rememberScaffoldState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on the view model, so the screen view is logged once on entering composition and again
    // only if a different view model is passed. There is nothing to undo on disposal.
    DisposableEffect(viewModel) {
        viewModel.logScreenView(null)
        EmptyDisposable()
    }
    uiError.value?.let {
        // Keyed on the message text, so an error with different text restarts the snackbar.
        // Setting uiState back to null afterwards removes this effect, which lets the same error
        // show again on its next submission.
        LaunchedEffect(it.message) {
            val result =
                scaffoldState.snackbarHostState.showSnackbar(it.message, null, SnackbarDuration.Short)
            when (result) {
                SnackbarResult.Dismissed, SnackbarResult.ActionPerformed -> {
                    viewModel.uiState.value = null
                }
            }
        }
    }

    // Validates the typed address and adds it to the list; the field is cleared only on success.
    fun submitEmail(email: String) {
        keyboardController?.hide()

        // Checks run in order and the first failure wins: a blank entry such as three spaces gives
        // EMAIL_EMPTY before the format check runs, and a well-formed address already in the list
        // gives DUPLICATE_EMAIL by exact string equality.
        val error = when {
            email.isBlank() -> EmailError.EMAIL_EMPTY
            !email.isValidEmail() -> EmailError.EMAIL_INVALID
            viewModel.selectedMembers.value?.contains(email) == true -> EmailError.DUPLICATE_EMAIL
            else -> null
        }
        if (error != null) {
            // Each rejected submission is tracked with its EmailError, repeats included.
            viewModel.trackEnum(error)
        }
        var shouldClearText = true
        if (error != null) {
            // postValue delivers the error to observers on the main thread later, not immediately.
            viewModel.uiState.postValue(error)
            shouldClearText = false

        } else {
            viewModel.selectedMembers.postValue(viewModel.selectedMembers.value.orEmpty() + email)
            viewModel.logEvent(AddMembersEventType.EMAIL_ADDRESS_ADDED, null)

        }
        if (shouldClearText) {
            emailState.value = TextFieldValue("")
        }


    }
    // The Scaffold's own snackbarHost is left empty; the SnackbarHost placed inside the content
    // shows scaffoldState's messages instead. Back navigation reports NextClicked to onEvent, and
    // only the help tap is logged.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithNavIcon(
                R.string.group_add_members_title,
                onHelpClick = {
                    onEvent.invoke(AddMembersEvent.HelpClicked)
                    viewModel.logEvent(AddMembersEventType.HELP_SELECTED, null)
                },
                onNavigateBack = {
                    onEvent.invoke(AddMembersEvent.NextClicked)
                }
            )
        },
        snackbarHost = { },
        backgroundColor = colorResource(id = R.color.cloud),
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .imePadding()
                    .fillMaxSize()
                    .background(colorResource(id = R.color.cloud))
            ) {
                Column(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.four_unit))
                        .background(colorResource(id = R.color.cloud))
                ) {
                    // The trailing button and the Done key both call submitEmail with the current
                    // text; the email keyboard type changes only the keyboard, not what is
                    // accepted.
                    PlaceholderTextFieldWithContent(
                        value = emailState.value,
                        onValueChange = { emailState.value = it },
                        placeholder = stringResource(id = R.string.group_add_members_textfield_placeholder),
                        trailingIcon = {
                            IconButton(
                                onClick = {
                                    submitEmail(emailState.value.text)
                                }
                            ) {
                                addIconComposable()
                            }
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                submitEmail(emailState.value.text)
                            }
                        )
                    )

                    // Padding on an empty Spacer yields a 48dp vertical gap, 24dp above and 24dp
                    // below.
                    Spacer(modifier = Modifier.padding(vertical = 24.dp))

                    LazyColumn(verticalArrangement = Arrangement.spacedBy(18.dp)) {
                        // One plain text row per accepted address, in insertion order, 18dp apart.
                        items(selectedMembers) { email ->
                            Text(text = email)
                        }
                    }
                }

                Box(modifier = Modifier.align(Alignment.BottomStart)) {
                    LeafButton(
                        enabled = isNextEnabled.value,
                        textRes = R.string.group_add_members_primary_button,
                        onClickAction = GroupMembersSubmitAction(viewModel, onEvent)
                    )
                }

                // Placed last in the Box so snackbars draw above the field, the list and the
                // button.
                SnackbarHost(snackbarHostState = scaffoldState.snackbarHostState)
            }
        }
    )
}
