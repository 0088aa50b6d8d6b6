/*
 * Draws one DisposedPackagingCard for the packaging at the given index, which must lie within
 * packagings or indexing throws.
 */
package app.product.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.allatia.horizon.model.packaging.DisposedPackaging

class DisposedPackagingItems(
    private val packagings: List<DisposedPackaging>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        DisposedPackagingCard(packagings[index])
    }
}
