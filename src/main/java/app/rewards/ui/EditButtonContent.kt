package app.rewards.ui

import androidx.activity.l_2
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R
import t1.p_2

@Composable
internal fun EditButtonContent(
    useResourceIcon: Boolean,
) {
    // Same split as the exit button: the resource icon is 32 dp and tinted, while the vector one
    // keeps the default size and tint.
    if (useResourceIcon) {
        Icon(
            painterResource(id = R.drawable.edit_with_background),
            contentDescription = "Edit button",
            modifier = Modifier.size(32.dp),
            tint = p_2.g
        )
    }
    else {
        Icon(
            imageVector = l_2.u(),
            contentDescription = "Edit")
    }
}
