/*
 * Renders the labels list from the current labels and loading values, reading them again on
 * recomposition, and hands selections to a LabelSelectedHandler built from viewModel and onSelect.
 */
package app.product.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.labels.LabelList
import com.allatia.horizon.model.labels.Label

class LabelsItem(
    private val labels: State<List<Label>>,
    private val loading: State<Boolean>,
    private val viewModel: DisposedProductViewModel,
    private val onSelect: (ProductAction) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LabelList(
            labels = labels.value,
            loading = loading.value,
            onSelect = LabelSelectedHandler(viewModel, onSelect)
        )
    }
}
