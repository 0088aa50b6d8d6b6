/*
 * Renders the group-naming form. Text field edits flow through NameChangedHandler into the view
 * model's name LiveData, which drives whether the submit button is enabled. Errors posted to the
 * view model appear in a snackbar. Submission and back navigation are handed to SubmitHandler and
 * CancelHandler, which report GroupNameEvent values to the caller's event callback.
 */
package app.groupname

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.map
import app.rewards.ui.AppBarWithNavIcon
import app.rewards.ui.LeafButton
import app.rewards.ui.PlaceholderTextFieldWithContent
import app.rewards.ui.footnoteStyle
import com.allatia.horizon.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GroupNameScreen(viewModel: GroupNameViewModel, event: (GroupNameEvent) -> Unit) {
    // Local text field state, remembered so the typed text and cursor survive recomposition; the
    // view model receives only the plain string.
    val nameState = remember { mutableStateOf(TextFieldValue("")) }

    // Data
    val enabled by viewModel.nameLiveData.map { it.isNotBlank() }.observeAsState(false)
    // Enabled comes from the view model's name, not nameState, and starts false, so the button
    // stays disabled until a non-blank name arrives. Error stays null until SubmitHandler posts
    // one.
    val error by viewModel.errorLiveData.observeAsState()

    // State
    val scaffoldState = rememberScaffoldState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on viewModel, so logScreenView runs when the screen enters composition and again only
    // if a different view model is passed; nothing needs undoing.
    DisposableEffect(viewModel) {
        viewModel.logScreenView()
        NoOpDisposable()
    }
    error?.let { error ->
        val message = error.message
        // Keyed on the message, so recompositions while the same error is still set do not show
        // the snackbar again.
        LaunchedEffect(message) {
            val result = scaffoldState.snackbarHostState.showSnackbar(message)
            // showSnackbar suspends until the snackbar closes. Clearing the error removes this
            // effect from composition, so a later identical error starts a fresh effect and is
            // shown again.
            if (result == SnackbarResult.Dismissed || result == SnackbarResult.ActionPerformed) {
                viewModel.errorLiveData.value = null
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithNavIcon(
                titleRes = R.string.group_name_title,
                onNavigateBack = remember(event) { CancelHandler(event) }
            )
        },
        backgroundColor = colorResource(R.color.cloud)
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .imePadding()
                .fillMaxSize()
                .background(colorResource(R.color.cloud))
        ) {
            // Centred header and name field; the submit button sits in a separate column pinned to
            // the bottom, and imePadding lifts both clear of the keyboard.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(dimensionResource(R.dimen.four_unit)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.group_name_choose_name_header),
                    textAlign = TextAlign.Left,
                    style = footnoteStyle()
                )
                // Each keystroke updates nameState and the view model's name together; the Done
                // key only hides the keyboard and does not submit.
                PlaceholderTextFieldWithContent(
                    modifier = Modifier.padding(top = 28.dp),
                    value = nameState.value,
                    onValueChange = NameChangedHandler(
                        nameState, viewModel
                    ),
                    placeholder = stringResource(R.string.group_name_placeholder),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = remember(keyboardController) { HideKeyboardHandler(keyboardController) })
                )
            }
            Column(modifier = Modifier.align(alignment = Alignment.BottomCenter)) {
                // SubmitHandler validates the name itself, so it does not rely on enabled alone.
                LeafButton(
                    enabled = enabled,
                    textRes = R.string.group_name_primary_button,
                    onClickAction = SubmitHandler(viewModel, event)
                )
            }
        }
    }

}
