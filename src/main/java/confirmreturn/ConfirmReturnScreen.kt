/*
 * Renders the return confirmation screen and, when the user confirms, writes every selected return
 * to Firestore in one write batch. Loading and error state live in the view model's LiveData: the
 * button posts isLoading true, the batch callbacks post it back to false, and any failure posts
 * GENERIC_ERROR. That error is observed here, shown as a short snackbar, and cleared to null once
 * the snackbar ends. Navigation leaves through the navigationEvent callback, with Back from the
 * app bar and Done after the batch commits.
 */
package confirmreturn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.Text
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

import app.selnerex.MaterialAdapter

import com.google.firebase.firestore.SetOptions
import com.allatia.horizon.R

import app.rewards.ui.AppBarWithNavIcon
import app.rewards.ui.LeafButton
import app.rewards.ui.SnackbarHost
import app.rewards.ui.bodyLargeStyle
import app.rewards.ui.subtitleStyle

@Composable
fun ConfirmReturnScreen(
    viewModel: ConfirmReturnViewModel,
    navigationEvent: (ConfirmReturnNavigation) -> Unit,
) {
    // The same snackbar host state is read by the error effect below and by the SnackbarHost
    // placed next to the button.
    val scaffoldState = rememberScaffoldState()

    MaterialAdapter()

    // Starts at false so the button is not in its loading state before anything has been posted.
    val isLoading by viewModel.isLoading.observeAsState(initial = false)
    // Null means there is no error to show.
    val errorResId by viewModel.errorMessage.observeAsState()

    // Keyed on the view model, so the screen view is tracked once per view model rather than on
    // every recomposition.
    DisposableEffect(viewModel) {
        viewModel.trackScreenView()
        onDispose {  }
    }

    val messageContent = errorResId?.let { stringResource(id = it.messageResId) }
    if (messageContent != null) {
        // Keyed on the resolved text, so recomposing with the same error does not show it twice;
        // once it is cleared to null this effect leaves composition, and a later error starts a
        // new one.
        LaunchedEffect(key1 = messageContent) {
            scaffoldState.snackbarHostState
                .showSnackbar(messageContent, duration = SnackbarDuration.Short)
                .also {
                    // Dismissed and ActionPerformed are the only results showSnackbar returns, so
                    // the error is cleared whenever the snackbar ends; if the coroutine is
                    // cancelled first, showSnackbar throws and nothing is cleared.
                    if (it == SnackbarResult.Dismissed || it == SnackbarResult.ActionPerformed) {
                        // Set directly because this runs on the main thread, so the clear takes
                        // effect at once instead of being posted.
                        viewModel.errorMessage.value = null
                    }
                }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithNavIcon(
                onNavigateBack = {
                    navigationEvent(ConfirmReturnNavigation.Back)

                    viewModel.trackEvent(TrackedEvent.DID_TAP_BACK)
                }
            )
        },
        snackbarHost = {
            // Snackbars are shown by the host placed inside the content
            scaffoldState.snackbarHostState
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(colorResource(id = R.color.cloud)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Centred content; the Box overlays the button column below on top of it at the bottom
            // edge.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row {
                    Image(painter = painterResource(id = R.drawable.food_waste_bin), contentDescription = "Food waste bin", contentScale = ContentScale.FillWidth)
                    Image(painter = painterResource(id = R.drawable.bottle_bin), contentDescription = "Bottle bin", contentScale = ContentScale.FillWidth)
                    Image(painter = painterResource(id = R.drawable.recycling_bin), contentDescription = "Recycling bin", contentScale = ContentScale.FillWidth)
                }

                // Counts packaging items across all selected products, not the products
                // themselves: two products returning 3 and 2 items give 5 in the header.
                val numberOfReturnedItems = viewModel.selectedReturns.flatMap { it.packagingToReturn() }.size
                Text(
                    text = stringResource(
                        id = R.string.confirm_return_header,
                        numberOfReturnedItems
                    ),
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.four_unit), bottom = dimensionResource(id = R.dimen.half_unit)),
                    style = bodyLargeStyle(),
                    textAlign = TextAlign.Left
                )

                Text(
                    text = stringResource(id = R.string.confirm_return_instruction),
                    modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.one_unit)),
                    style = subtitleStyle(),
                    textAlign = TextAlign.Center
                )
            }

            // Aligned to the bottom of the Box, so the button and the snackbars stay at the foot
            // of the screen whatever the centred column holds.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // With a current user id, the click builds and commits the batch; without one,
                // task stays null and the error path below runs instead.
                LeafButton(
                    textRes = R.string.confirm_return_button,
                    isLoading = isLoading,
                    onClickAction = {
                        viewModel.isLoading.postValue(true)
                        val errorEscape = {
                            viewModel.errorMessage.postValue(ErrorMessage.GENERIC_ERROR)
                        }

                        val task = viewModel.authRepository.getCurrentUserId()?.let { userId ->

                            val firestore = viewModel.horizonRepository.db
                            // A single batch makes all the sets and deletes commit together or not
                            // at all; the with block returns the Task from commit(), and the
                            // listeners attach to that Task.
                            with(firestore.batch()) {

                                // Merges each product into users/{userId}/products/{productId}, so
                                // fields already stored there but absent from the object are kept.
                                viewModel.selectedReturns.forEach { returnProduct ->
                                    set(
                                        firestore.collection(
                                            "users"
                                        ).document(userId)
                                            .collection("products")
                                            .document(returnProduct.id),
                                        returnProduct,
                                        SetOptions.merge()
                                    )
                                }

                                // Deletes the matching document under returns for each product, so
                                // in the same commit each item moves from returns to products.
                                viewModel.selectedReturns.forEach { returnProduct ->
                                    delete(
                                        firestore.collection(
                                            "users"
                                        ).document(userId)
                                            .collection("returns")
                                            .document(returnProduct.id)
                                    )
                                }

                                // The last expression in the block, so its Task becomes the value
                                // that the listeners chain on.
                                commit()

                            }
                                .addOnSuccessListener {
                                    // Navigates only on success; the complete listener resets
                                    // loading after both success and failure.
                                    navigationEvent(ConfirmReturnNavigation.Done)
                                }
                                .addOnFailureListener { errorEscape() }
                                .addOnCompleteListener { viewModel.isLoading.postValue(false) }
                        }
                        if (task == null) {
                            // No signed-in user means no batch was built and no complete listener
                            // exists, so the error and the loading reset are posted here.
                            errorEscape()
                            viewModel.isLoading.postValue(false)
                        }
                    }
                )

                // Placed in the bottom column so snackbars appear with the confirm button rather
                // than through the Scaffold's own slot.
                SnackbarHost(snackbarHostState = scaffoldState.snackbarHostState)
            }
        }
    }
}
