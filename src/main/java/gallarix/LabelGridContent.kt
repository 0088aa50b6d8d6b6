/*
 * Fills the label grid with one item per label in the current labels state, rendering each with
 * LabelGridItem. Through NullFunction, every item gets a null content type.
 */
package gallarix

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import com.allatia.horizon.model.labels.Label

class LabelGridContent(
    private val labelsState: State<List<Label>>,
    private val viewModel: GallaRixViewModel
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // The list is read once, so the item count and every item lambda work on the same
        // snapshot.
        val labels = labelsState.value
        gridScope.items(
            count = labels.size,
            contentType = IndexedItemMapper(NullFunction, labels)
        ) { index ->
            LabelGridItem(labels, viewModel, index)
        }
    }
}
