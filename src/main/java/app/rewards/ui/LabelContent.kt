/*
 * Renders the text in the small label style built from the given color.
 */
package app.rewards.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LabelContent(flags: Int, color: Color, text: String) {
    Text(
        text = text,
        style = smallLabelStyle(color))
}
