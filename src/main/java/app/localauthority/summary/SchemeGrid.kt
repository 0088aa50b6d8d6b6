/*
 * Lays out scheme categories in a three-column lazy grid, where each category adds a full-width
 * header, a full-width divider and one cell per scheme item, with taps passed to cardTapped. The
 * grid is given a fixed height summed in advance from every category's item count. The 136 and
 * 50.0 used in that estimate are the same figures passed below to SchemeItemsListContent and
 * SchemeCategoryHeader.
 */
package app.localauthority.summary

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.SchemeCategory
import com.allatia.horizon.model.localauthorities.SchemeItem
import kotlin.math.ceil
import kotlin.math.max

@Composable
fun SchemeCategoryGrid(
    schemeCategories: List<SchemeCategory>,
    cardTapped: (SchemeItem) -> Unit
) {
    var totalHeight = 0.0
    for (category in schemeCategories) {
        // Number of rows (3 columns)
        val rows = max(1.0, ceil(category.items.size / 3.0))

        val spacing = 24.0

        // For example, 4 items give 2 rows, so 48 + 272 + 50 + 24 = 394 dp; an empty category
        // gives 24 + 136 + 50 + 24 = 234 dp.
        totalHeight += (rows * 24.0) + (rows * 136) + 50.0 + spacing
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .height(totalHeight.dp)
            .padding(
                start = dimensionResource(R.dimen.one_unit),
                end = dimensionResource(R.dimen.half_unit)
            )
    ) {
        for (category in schemeCategories) {
            // Spanning all three columns keeps the header and divider on rows of their own, so
            // each category's items start on a fresh row.
            item(span = { GridItemSpan(3) }) {
                SchemeCategoryHeader(category = category, count = 50.0)(this)
            }
            item(span = { GridItemSpan(3) }) {
                Divider()
            }
            // SchemeItemsListContent returns a composable that is then called with the item index
            // it.
            items(category.items.size) {
                SchemeItemsListContent(
                    category.items,
                    100,
                    136,
                    cardTapped
                )(it)
            }
        }
    }
}
