package productdetail

import androidx.compose.ui.platform.h0_2
import androidx.lifecycle.viewModelScope
import app.firestore.ProductSnapshotMapper
import com.allatia.horizon.model.packaging.DisposedPackaging
import livedata.mutation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.firestore.documentFlow

/**
 * Follows the product document and reloads packaging data when the product's packaging ids or name
 * no longer match the user's product.
 */
class ListenToProductFlow(private val viewModel: ProductDetailViewModel) {

    suspend operator fun invoke() {
        val productRef = viewModel.horizonRepository.db
            .collection("products")
            .document(viewModel.userProduct.productId)

        // Null snapshots are dropped. A newer emission cancels handling of the previous one, but a
        // reload already launched in viewModelScope keeps running.
        h0_2.i(productRef.documentFlow(ProductSnapshotMapper).filterNotNull()).collectLatest { product ->
            viewModel.stateLiveData.mutation { value?.product = product }
            // Missing ids become "" and both sides are compared as sets, so order and duplicates
            // are ignored: [a, b, a] matches [b, a].
            val disposedMap = viewModel.userProduct?.disposedPackaging?.map { it.packaging?.id ?: "" }
            val packagingMap = product.packaging?.map { it.id ?: "" }
            val userProductName = viewModel.userProduct?.name ?: ""
            val oldProductName = viewModel.product?.name

            // Reload packaging data when the packaging ids or the product name changed
            if (disposedMap.orEmpty().toSet() != packagingMap.orEmpty().toSet() || userProductName != oldProductName) {
                viewModel.viewModelScope.launch {
                    viewModel.stateLiveData.mutation { value?.isRefreshing = true }
                    val user = viewModel.horizonRepository.currentUser
                    val authorityId = user?.localAuthorityId
                    val schemeId = user?.selneRexId
                    val customAuthorityId = user?.customLocalAuthorityId

                    // Local authority wins when both authority ids are set. Without a scheme id,
                    // status becomes 3 and the reload stops.
                    val selneRex = when {
                        authorityId != null && schemeId != null -> viewModel.localAuthorityRepository.getUserRecyclingSchemes(authorityId, schemeId)
                        customAuthorityId != null && schemeId != null -> viewModel.customLocalAuthorityRepository.getUserRecyclingSchemes(customAuthorityId, schemeId)
                        else -> {
                            viewModel.stateLiveData.mutation {
                                value?.status = 3
                                value?.isRefreshing = false
                            }
                            return@launch
                        }
                    }

                    // A null scheme also ends at status 3. On success, disposed packaging is
                    // rebuilt from the update actions and status becomes 4.
                    selneRex?.let {
                        val action = viewModel.updatePackagingActions(it)
                        viewModel.stateLiveData.mutation {
                            value?.userProduct?.disposedPackaging = action.map { packaging ->
                                DisposedPackaging(packaging = packaging)
                            }.toMutableList()
                            value?.selneRex = it
                            value?.status = 4
                            value?.isRefreshing = false
                        }
                    } ?: viewModel.stateLiveData.mutation {
                        value?.status = 3
                        value?.isRefreshing = false
                    }
                }
            }
        }
    }
}
