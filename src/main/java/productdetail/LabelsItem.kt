package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.allatia.horizon.model.labels.Label
import app.labels.LabelList
import kotlin.jvm.functions.Function3

/**
 * List item that draws the label list. Reading both State values inside invoke makes this item
 * recompose when the labels or the enabled flag change.
 */
class LabelsItem internal constructor(
    private val labels: State<List<Label>>,
    private val isEnabled: State<Boolean>,
    private val viewModel: ProductDetailViewModel,
    private val onLabelSelected: (PackagingEvent) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this item
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A new LabelClickHandler is built on every composition, so taps reach the current
            // view model and callback.
            LabelList(
                labels = labels.value,
                labelsEnabled = isEnabled.value,
                onEvent = LabelClickHandler(viewModel, onLabelSelected),
                composer = composer,
                changed = 0x8
            )
        }
    }
}
