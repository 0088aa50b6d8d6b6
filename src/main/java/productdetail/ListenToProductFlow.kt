/*
 * Listens to the Firestore document products/<productId> and, for each non-null mapped product,
 * stores it in the state LiveData. It reloads packaging data when the product's packaging ids or
 * the name no longer match the user product. collectLatest cancels an unfinished block when a
 * newer snapshot arrives, so invoke suspends until the flow ends or is cancelled.
 */
package productdetail

import androidx.lifecycle.viewModelScope
import app.firestore.ProductSnapshotMapper
import livedata.mutation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.firestore.documentFlow

class ListenToProductFlow(private val viewModel: ProductDetailViewModel) {

    suspend operator fun invoke() {
        val productRef = viewModel.horizonRepository.db
            .collection("products")
            .document(viewModel.userProduct.productId)

        productRef.documentFlow(ProductSnapshotMapper).filterNotNull().collectLatest { product ->
            viewModel.stateLiveData.mutation { value?.product = product }
            // Missing ids become "", and null lists count as empty; as sets, disposed [a, b, a]
            // equals packaging [b, a], so no reload.
            val disposedMap = viewModel.userProduct?.disposedPackaging?.map { it.packaging?.id ?: "" }
            val packagingMap = product.packaging?.map { it.id ?: "" }
            val userProductName = viewModel.userProduct?.name ?: ""
            val oldProductName = viewModel.product?.name

            // Reload packaging data when the packaging ids or the product name changed
            if (disposedMap.orEmpty().toSet() != packagingMap.orEmpty().toSet() || userProductName != oldProductName) {
                // Launched in viewModelScope, so the next snapshot does not cancel the load.
                viewModel.viewModelScope.launch { LoadPackagingDataFlow(viewModel)() }
            }
        }
    }
}
