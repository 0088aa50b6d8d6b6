/*
 * Shows a list of labels in one of three states. While loading it shows a spinner and loading
 * text. Otherwise a non-empty list becomes a four-column grid of LabelItem, and an empty list
 * becomes an empty-state message. loading is checked first, so labels are ignored while it is
 * true.
 */
package app.labels

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.rewards.ui.subtitleStyle
import com.allatia.horizon.R
import com.allatia.horizon.model.labels.Label
import kotlin.math.ceil
import kotlin.math.max

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LabelList(
        labels: List<Label>, loading: Boolean, onSelect: (Label) -> Unit) {
    // Inside the Box both the spinner and the loading text are centred. Their different paddings
    // (spinner top four units and bottom two, text bottom four) move them apart so they do not
    // overlap.
    Box(modifier = Modifier.padding(dimensionResource(R.dimen.one_unit))) {
        if (loading) {
            CircularProgressIndicator(
                    modifier = Modifier
                            .align(Alignment.Center)
                            .padding(
                                    top = dimensionResource(R.dimen.four_unit),
                                    bottom = dimensionResource(R.dimen.two_unit)
                            ),
                    color = colorResource(R.color.leaf_dark)
            )
            Text(
                    text = stringResource(R.string.product_labels_loading),
                    modifier = Modifier
                            .align(Alignment.Center)
                            .padding(bottom = dimensionResource(R.dimen.four_unit)),
                    textAlign = TextAlign.Center,
                    style = subtitleStyle()
            )
        } else if (labels.isNotEmpty()) {
            // The column count is a Double so that labels.size / columnCount keeps its fraction
            // for ceil. With 9 labels, 9 / 4.0 = 2.25, which rounds up to 3 rows.
            val columnCount = 4.0
            val rowCount = max(1.0, ceil(labels.size / columnCount))
            // Each row adds 12 + 125 = 137 dp, so 3 rows give a 411 dp grid. Items that do not fit
            // that height have to be scrolled within the grid.
            LazyVerticalGrid(
                    columns = GridCells.Fixed(columnCount.toInt()),
                    // Grid height grows with the number of rows
                    modifier = Modifier.height((rowCount * 12.0 + 125.0 * rowCount).dp)
            ) {
                // LabelItem's Boolean toggle value is discarded here. Every tap simply calls
                // onSelect with the tapped label, and since no selected state is passed, no item
                // ever shows its border.
                items(labels) { label ->
                    LabelItem(
                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.one_unit)),
                            label = label,
                            onClick = { onSelect(label) }
                    )
                }
            }
        } else {
            // This branch is reached only when loading is false and the list is empty.
            Text(
                    text = stringResource(R.string.product_labels_empty_text),
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    textAlign = TextAlign.Center,
                    style = subtitleStyle()
            )
        }
    }
}
