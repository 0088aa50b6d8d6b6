/*
 * Fills the status bar area with one full-width Spacer in the cloud colour. Its height comes from
 * the window insets, not from a fixed size.
 */
package app.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.allatia.horizon.R

/**
 * A cloud-coloured strip behind the status bar; the dashboard's title scrolls with its list.
 */
@Composable
fun CommunityTopBar() {
    // windowInsetsTopHeight sizes the strip to the status bar's current inset, so the strip has
    // zero height wherever that inset is zero.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsTopHeight(WindowInsets.statusBars)
            .background(colorResource(R.color.cloud))
    )
}
