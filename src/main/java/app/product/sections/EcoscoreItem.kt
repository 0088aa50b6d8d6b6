/*
 * Shows the ecoscore section from the current ecoscoreData value, which may be null, and sends
 * taps on its link to EcoscoreMoreInfoClickHandler for tracking and forwarding.
 */
package app.product.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.rewards.ui.EcoscoreSection
import com.allatia.horizon.model.product.EcoscoreData

class EcoscoreItem(
    private val ecoscoreData: State<EcoscoreData?>,
    private val viewModel: DisposedProductViewModel,
    private val onSelect: (ProductAction) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        EcoscoreSection(
            data = ecoscoreData.value,
            didTapLink = EcoscoreMoreInfoClickHandler(viewModel, onSelect)
        )
    }
}
