/*
 * Shows the exit control either as a 32 dp drawable that carries its own background, or as a
 * vector built in code. The vector is built on the first call and then kept in a file-level cache.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

@Composable
internal fun ExitButtonContent(
    useResourceIcon: Boolean,
) {
    if (useResourceIcon) {
        Icon(
            painterResource(id = R.drawable.close_with_background),
            contentDescription = "Exit button",
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified
        )
    }
    else {
        Icon(
            imageVector = closeIcon,
            contentDescription = "Exit button")
    }
}

/**
 * Holds null until the closeIcon getter first runs, then the built vector, so later compositions
 * skip rebuilding the path.
 */
private var closeIconCache: ImageVector? = null

// Built on first use, then reused from the cache.
private val closeIcon: ImageVector
    get() {
        val existingIcon = closeIconCache
        if (existingIcon != null) {
            return existingIcon
        }
        // A 24 dp default size over a 24 by 24 viewport gives the path coordinates one unit per
        // dp.
        val builder = ImageVector.Builder("Filled.Close", 24.dp, 24.dp, 24f, 24f)
        // When drawn, Icon's tint replaces this black fill, because ExitButtonContent passes no
        // tint.
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(19f, 6.41f)
        path.lineTo(17.59f, 5f)
        path.lineTo(12f, 10.59f)
        path.lineTo(6.41f, 5f)
        path.lineTo(5f, 6.41f)
        path.lineTo(10.59f, 12f)
        path.lineTo(5f, 17.59f)
        path.lineTo(6.41f, 19f)
        path.lineTo(12f, 13.41f)
        path.lineTo(17.59f, 19f)
        path.lineTo(19f, 17.59f)
        path.lineTo(13.41f, 12f)
        // close() joins the last point back to the first, so the outline is one closed shape that
        // can be filled.
        path.close()
        builder.addPath(path.nodes, fill = fill)
        val cachedIcon = builder.build()
        return cachedIcon.also {
            closeIconCache = it
        }
    }
