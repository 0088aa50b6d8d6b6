/*
 * Records the chosen dispose action on one packaging in the product state; once every packaging
 * has an action it saves the product for the current user in a coroutine, falls back to
 * PostcodeStatusReset when the user id or product is missing, and otherwise sets the status to
 * POSTCODE_STATUS.
 */
package productdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import kotlinx.coroutines.launch
import livedata.mutation

class DisposePackagingAction(private val action: PackagingAction, private val viewModel: ProductDetailViewModel, private val packaging: Packaging) :
    (MutableLiveData<ProductDetailViewModel.ProductDetailState>) -> Unit {

    override fun invoke(state: MutableLiveData<ProductDetailViewModel.ProductDetailState>) {
        // The match is by packaging id; if nothing matches, no action is recorded, but the
        // completeness check still runs.
        val disposedPackaging =
            state.value?.userProduct?.disposedPackaging?.firstOrNull { it.packaging?.id == packaging.id }

        disposedPackaging?.disposeAction = action

        // This reads viewModel.stateData rather than the state parameter, and an empty disposal
        // list counts as complete because all() is true for it.
        val isComplete = viewModel.stateData.value?.userProduct?.disposedPackaging?.all { it.disposeAction != null } ?: false

        if (isComplete) {
            val id = viewModel.authRepository.getCurrentUserId()
            val product = viewModel.stateData.value?.userProduct
            val disposals = viewModel.stateData.value?.userProduct?.disposedPackaging ?: listOf()

            if (id != null && product != null) {
                viewModel.viewModelScope.launch { UpdateUserProductCoroutine(disposals, viewModel, product, id).run() }
            } else {
                viewModel.stateLiveData.mutation(PostcodeStatusReset(viewModel)::Invoke)
            }
        } else {
            state.value?.status = ProductDetailViewModel.ProductDetailState.POSTCODE_STATUS
        }
    }
}
