package app.rewards.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import t1.p_2
import y0.i4_2
import y0.z3_2

@Composable
internal fun SnackbarMessage(hostState: i4_2) {
    // A null value or one that is not a z3_2 shows as empty text.
    val message = (hostState.b.value as? z3_2)?.message ?: ""
    Text(
        text = message,
        style = TextStyle(color = p_2.c))
}
