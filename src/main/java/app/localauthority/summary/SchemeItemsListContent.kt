/*
 * A composable callable that renders the scheme item at a given list index as a padded
 * SchemeItemCard. The constructor's index and count become the card's width and height, and taps
 * go unchanged to onItemAction.
 */
package app.localauthority.summary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.SchemeItem

class SchemeItemsListContent(
    private val schemeItems: List<SchemeItem>,
    private val index: Int,
    private val count: Int,
    private val onItemAction: (SchemeItem) -> Unit
) {
    @Composable
    operator fun invoke(
        itemIndex: Int
    ) {
        // An itemIndex outside schemeItems throws IndexOutOfBoundsException.
        val item = schemeItems[itemIndex]
        Box(
            modifier = Modifier.padding(dimensionResource(R.dimen.one_unit))
        ) {
            SchemeItemCard(
                schemeItem = item,
                width = index,
                height = count,
                cardTapped = onItemAction
            )
        }
    }
}
