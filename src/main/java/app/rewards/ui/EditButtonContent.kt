/*
 * Shows the edit control either as a 32 dp drawable that carries its own background, or as the
 * material Edit vector at Icon's default size and tint.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

@Composable
internal fun EditButtonContent(
    useResourceIcon: Boolean,
) {
    if (useResourceIcon) {
        Icon(
            painterResource(id = R.drawable.edit_with_background),
            contentDescription = "Edit button",
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified
        )
    }
    else {
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = "Edit")
    }
}
