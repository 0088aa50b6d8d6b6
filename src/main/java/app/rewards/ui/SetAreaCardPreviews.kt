/*
 * Provides a snackbar composable that takes the SnackbarData handed to it by a snackbar host and
 * draws it with colors from resources.
 */
package app.rewards.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.allatia.horizon.R

/**
 * Calling dismiss on the data ends the pending showSnackbar call with a dismissed result.
 */
internal object SetAreaCardPreviews {
    // Snackbar that is dismissed when tapped
    internal val previewLambda: @Composable (SnackbarData) -> Unit = {
        Snackbar(
            snackbarData = it,
            modifier = Modifier.clickable { it.dismiss() },
            backgroundColor = colorResource(id = R.color.cloud),
            contentColor = colorResource(id = R.color.black),
            actionColor = colorResource(id = R.color.sky)
        )
    }
}
