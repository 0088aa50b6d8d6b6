/*
 * Draws the given vector as an Icon with the caller's tint and description. The modifier is left
 * empty, so Icon chooses the size itself.
 */
package app.rewards.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
internal fun ImageVectorContent(
    imageVector: ImageVector,
    contentDescription: String,
    tint: Color,
    bits: Int
) {
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = Modifier,
        tint = tint
    )
}
