package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.allatia.horizon.model.labels.Label
import app.labels.LabelList

/**
 * List item that draws the label list. Reading both State values inside invoke makes this item
 * recompose when the labels or the loading flag change.
 */
class LabelsItem internal constructor(
    private val labels: State<List<Label>>,
    private val isLoading: State<Boolean>,
    private val viewModel: ProductDetailViewModel,
    private val onLabelSelected: (PackagingEvent) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // A new LabelClickHandler is built on every composition, so taps reach the current
        // view model and callback.
        LabelList(
            labels = labels.value,
            loading = isLoading.value,
            onSelect = LabelClickHandler(viewModel, onLabelSelected)
        )
    }
}
