/*
 * Wraps the ecoscore section as a lazy-list item; reading the State value during composition makes
 * the item recompose when the ecoscore data, possibly null, changes, and link taps go through
 * EcoscoreMoreInfoHandler.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.allatia.horizon.model.product.EcoscoreData
import app.rewards.ui.EcoscoreSection

class EcoscoreItem internal constructor(
    private val ecoscoreData: State<EcoscoreData?>,
    private val viewModel: ProductDetailViewModel,
    private val onMoreInfo: (PackagingEvent) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        EcoscoreSection(
            data = ecoscoreData.value,
            didTapLink = EcoscoreMoreInfoHandler(viewModel, onMoreInfo)
        )
    }
}
