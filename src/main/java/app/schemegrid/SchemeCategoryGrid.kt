/*
 * Lays out the packaging items as a lazily built vertical list. Each row pairs the item's title
 * with a switch that shows its isAccepted flag.
 */
package app.schemegrid

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.allatia.horizon.model.localauthorities.PackagingItem

/**
 * The scheme's packaging items, one row each with its accepted switch; a switch change hands the
 * item back to the caller.
 */
@Composable
fun SchemeCategoryGrid(
    items: List<PackagingItem>,
    onAcceptedChanged: (PackagingItem) -> Unit,
) {
    // LazyColumn composes only the rows that are on screen, which keeps long item lists cheap to
    // show.
    LazyColumn {
        items(items) { item ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the width the switch leaves, which keeps each
                // switch at the row's end.
                Text(text = item.title, modifier = Modifier.weight(1f))
                // The new boolean is ignored and the unchanged item is handed back. Because the
                // switch shows item.isAccepted, it changes only once the caller supplies updated
                // items.
                Switch(checked = item.isAccepted, onCheckedChange = { onAcceptedChanged(item) })
            }
        }
    }
}
