/*
 * Defines reusable icon content as top-level composable lambda values, ready to pass into content
 * slots such as an IconButton's. Because each is a single stored lambda, every use shares the same
 * instance instead of building a new one. Three draw Material icon vectors and two draw the
 * bundled help drawable at 24.dp.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

val helpButton: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_help),
        contentDescription = "Help",
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Draws exactly the same icon as helpButton.
 */
val helpIconButton: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_help),
        contentDescription = "Help",
        modifier = Modifier.size(24.dp)
    )
}

/**
 * A null contentDescription makes accessibility services skip this icon.
 */
val arrowBackIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.ArrowBack,
        null
    )
}

val menuToolbarIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Menu,
        contentDescription = "Drawer icon"
    )
}

val editIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Edit,
        "Edit"
    )
}

// Placeholders
val placeholderContent: @Composable RowScope.() -> Unit = {
}
