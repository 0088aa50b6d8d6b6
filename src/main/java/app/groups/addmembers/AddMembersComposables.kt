/*
 * Draws the filled plus icon that serves as the email field's add button, with no content
 * description.
 */
package app.groups.addmembers

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

@Composable
fun addIconComposable() {

    Icon(
        Icons.Filled.Add,
        contentDescription = null
    )
}
