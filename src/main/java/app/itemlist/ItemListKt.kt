/*
 * Renders a vertically scrolling list of bottom-sheet items, spaced by one unit inside two units
 * of vertical padding. Each row shows an optional icon and then the item's title. Tapping anywhere
 * in the row calls that item's didSelectItem.
 */
package app.itemlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.allatia.horizon.R

@Composable
fun ItemList(
    modifier: Modifier,
    items: List<BottomSheetItemConfig>
) {
    LazyColumn(
        modifier = modifier.padding(vertical = dimensionResource(R.dimen.two_unit)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.one_unit))
    ) {

        items(items) { item ->
            Row(
                Modifier.clickable {
                    item.didSelectItem()
                }
            ) {
                // The icon is decorative and is drawn only when the item supplies a drawable id.
                item.icon?.let { Icon(painterResource(it), contentDescription = null) }
                Text(item.title)
            }
        }
    }


}
