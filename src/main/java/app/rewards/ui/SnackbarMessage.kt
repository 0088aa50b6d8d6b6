/*
 * Shows the message of the snackbar that the host state currently displays, as plain white text.
 */
package app.rewards.ui

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
internal fun SnackbarMessage(hostState: SnackbarHostState) {
    // No current snackbar shows as empty text.
    val message = hostState.currentSnackbarData?.message ?: ""
    Text(
        text = message,
        style = TextStyle(color = Color.White))
}
