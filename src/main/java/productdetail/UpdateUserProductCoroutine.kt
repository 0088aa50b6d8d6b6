/*
 * Saves a user's packaging disposal choices. Immediate dispose actions trigger a repository save
 * of the product, and recycle-at-collection-point choices are set on the product and written to
 * the user's returns collection, then logged by PackagingReturnLogger. Each write runs
 * asynchronously with its own listeners.
 */
package productdetail

import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.UserProduct
import livedata.mutation

/**
 * App-State: Updates the user's product when there are immediate dispose actions and saves
 * packaging to recycle at a collection point to the user's returns in Firestore, then tracks
 * the action and updates the screen state.
 */
internal class UpdateUserProductCoroutine(
    private val disposedPackagings: List<DisposedPackaging>,
    private val viewModel: ProductDetailViewModel,
    private val product: UserProduct,
    private val userId: String
) {
    fun run() {
        val immediateActions = disposedPackagings.filter { it.disposeAction?.isImmediateAction == true }

        val trackActions = disposedPackagings.filter { it.disposeAction == PackagingAction.recycleAtCollectionPoint }

        if (immediateActions.isNotEmpty()) {
            viewModel.horizonRepository.saveUserProduct(product)
                .addOnFailureListener(ProductDetailFailureListener(viewModel, 1))
                .addOnSuccessListener(NotifyPackagingDisposedHandler(viewModel, product))
        }

        if (trackActions.isNotEmpty()) {
            // Each chosen packaging is matched to the product's own entry by packaging id, and
            // that entry's action is set in place; entries with no match stay unchanged.
            trackActions.forEach { disposedPackaging ->
                product.disposedPackaging?.find { it.packaging?.id == disposedPackaging.packaging?.id }?.disposeAction =
                    PackagingAction.recycleAtCollectionPoint
            }
            val updatedUserProduct = product.copy()
            // The returns document is keyed by the copied product's id, so calling this again for
            // the same product overwrites the same document.
            viewModel.horizonRepository.db
                .collection("users")
                .document(userId)
                .collection("returns")
                .document(updatedUserProduct.id)
                .set(updatedUserProduct)
                .addOnFailureListener(ProductDetailFailureListener(viewModel, 0))
                .addOnSuccessListener(PackagingReturnLogger(trackActions, viewModel, product)::Invoke)
        }

        // These run right after the writes are started, not when they finish, so the screen state
        // changes even if a save later fails.
        viewModel.trackEvent(ProductSectionEvent.DID_ACTION_PRODUCT_PACKAGING, null)
        viewModel.stateLiveData.mutation {
            viewModel.stateLiveData.value?.status = 6
            viewModel.stateLiveData.value?.userProduct = viewModel.userProduct
        }
    }
}
