package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.allatia.horizon.model.product.EcoscoreData
import kotlin.jvm.functions.Function3
import app.rewards.ui.EcoscoreSection

/**
 * List item for the ecoscore section. Reading ecoscoreData.value during invoke ties recomposition
 * of this item to that state.
 */
class EcoscoreItem internal constructor(
    private val ecoscoreData: State<EcoscoreData>,
    private val viewModel: ProductDetailViewModel,
    private val onMoreInfo: (PackagingEvent) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this item
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A new EcoscoreMoreInfoHandler per composition sends the tap to tracking and then to
            // onMoreInfo.
            EcoscoreSection(
                data = ecoscoreData.value,
                didTapLink = EcoscoreMoreInfoHandler(viewModel, onMoreInfo)
            )
        }
    }
}
