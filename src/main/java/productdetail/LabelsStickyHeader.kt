/*
 * Draws the labels section header row inside a lazy list. Its button reads as add when there are
 * no labels and as edit otherwise. A tap runs LabelsEditAction with this header's view model and
 * navigation callback.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.rewards.ui.settingsRow
import com.allatia.horizon.R
import com.allatia.horizon.model.labels.Label

class LabelsStickyHeader(
    private val labels: State<List<Label>>,
    private val viewModel: ProductDetailViewModel,
    private val onNavigate: (PackagingEvent) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Reading labels.value during composition makes the button text recompose whenever the
        // observed label list changes.
        val buttonTitle = if (labels.value.isEmpty()) {
            R.string.common_add_button
        } else {
            R.string.common_edit_button
        }
        settingsRow(
            textRes = R.string.product_labels_section,
            label = stringResource(id = buttonTitle),
            colorRes = R.color.white,
            onClick = LabelsEditAction(viewModel, onNavigate)
        )
    }
}
