package app.rewards.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun LabelContent(flags: Int, color: Long, text: String) {
    // The style comes from smallLabelStyle, built from color alone.
    Text(
        text = text,
        style = smallLabelStyle(color))
}
