/*
 * Renders a list of BottomSheetItemConfig entries as rows inside a lazy list, each row calling its
 * own config's callback when tapped.
 */
package app.itemlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R
import app.rewards.ui.boldLabelStyle

/** Adds one clickable list item per config. */
@OptIn(ExperimentalMaterialApi::class)
fun LazyListScope.bottomSheetItems(items: List<BottomSheetItemConfig>) {
    // The row count equals the list size, and the content type for each index comes from
    // IndexedItemMapper with NullItemMapper, so every row reports null as its content type.
    items(count = items.size, contentType = IndexedItemMapper(items, NullItemMapper)) { index ->
        val renderableItem = items.get(index)
        ListItem(
                modifier = Modifier.clickable { renderableItem.didSelectItem() },
                icon = {
                    val drawableResId = renderableItem.icon
                    if (drawableResId != null) {
                        // The tint is the night colour at 70 percent opacity, and the null
                        // contentDescription marks the icon as decorative for accessibility
                        // services.
                        Icon(
                                painter = painterResource(id = drawableResId),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = colorResource(id = R.color.night).copy(alpha = 0.7f),
                        )
                    }
                },
                text = { Text(text = renderableItem.title, style = boldLabelStyle()) }
        )
    }
}
