package app.rewards.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R
import p0.d_2
import p0.l1_2
import t1.b0_2
import y0.i4_2

@Composable
fun SnackbarHost(
    modifier: Modifier = Modifier,
    snackbarHostState: i4_2
) {
    // The 12 dp padding is chained after l1_2.f(modifier), so it insets the snackbars within the
    // caller's modifier.
    Column(
        verticalArrangement = d_2.c,
        horizontalAlignment = o1.a_2.a_3.l,
        modifier = l1_2.f(modifier).padding(12.dp)
    ) {
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = {
                Snackbar(
                    shape = b0_2.a,
                    backgroundColor = colorResource(id = R.color.dusk)) {
                    // The message is read from the host state, not from the data passed into this
                    // slot.
                    SnackbarMessage(snackbarHostState)
                }
            }
        )
    }
}

/**
 * Uses the preview lambda instead of the styled Snackbar above.
 */
@Composable
fun SnackbarHostPreview(snackbarHostState: i4_2) {
    SnackbarHost(hostState = snackbarHostState, snackbar = SetAreaCardPreviews.previewLambda)
}
