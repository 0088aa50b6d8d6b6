/*
 * Stacks snackbars from the given host state at the bottom of a full-size column, centred
 * horizontally. Each snackbar has square corners and the dusk background. SnackbarHostPreview
 * renders the same host state but uses the preview snackbar content instead.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

@Composable
fun SnackbarHost(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState
) {
    // The 12 dp padding is chained after fillMaxSize on the modifier, so it insets the snackbars within the
    // caller's modifier.
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxSize().padding(12.dp)
    ) {
        // The named arguments select the material SnackbarHost here, not this file's function. It
        // invokes the snackbar lambda only while a message is showing.
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = {
                Snackbar(
                    shape = RectangleShape,
                    backgroundColor = colorResource(id = R.color.dusk)) {
                    // The text is read from the host state's current data, not from the lambda's
                    // own argument.
                    SnackbarMessage(snackbarHostState)
                }
            }
        )
    }
}

@Composable
fun SnackbarHostPreview(snackbarHostState: SnackbarHostState) {
    SnackbarHost(hostState = snackbarHostState, snackbar = SetAreaCardPreviews.previewLambda)
}
