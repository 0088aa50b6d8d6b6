/*
 * Two composables show a checkbox state as an icon centred in a box that the caller's modifier
 * sizes. CheckboxTick picks one of two drawables and draws it untinted as an Image. TintedCheckbox
 * picks one of two other drawables as an Icon tinted with the rain color. Neither composable
 * handles clicks.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.allatia.horizon.R

@Composable
fun CheckboxTick(
    modifier: Modifier,
    checked: Boolean
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(
                id = if (checked) {
                    R.drawable.checkbox_tick
                } else {
                    R.drawable.checkbox_cross
                }),
            contentDescription = if (checked) "Checkbox is on" else "Checkbox is off")
    }
}

@Composable
fun TintedCheckbox(
    modifier: Modifier,
    checked: Boolean,
    enabled: Boolean
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Icon(painter = painterResource(id = if (checked) {
            R.drawable.checkbox_on
        } else {
            R.drawable.checkbox_off
        }),
            contentDescription = if (checked) "Checkbox is on" else "Checkbox is off",
            tint = colorResource(id = R.color.rain).copy(alpha = if (enabled) {
                1f
            } else {
                0.2f
            })
        )
    }
}
