/*
 * Holds a composable lambda that draws an info icon and can be passed to any slot that takes a
 * composable.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

internal object MessageCardPreviews {
    /**
     * An unspecified tint leaves the drawable's own colors untouched, and the icon is fixed at 32
     * dp.
     */
    internal val previewLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_info_with_background),
            contentDescription = "More info button",
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified
        )
    }
}
