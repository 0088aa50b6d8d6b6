package productdetail

import androidx.lifecycle.MutableLiveData

/**
 * View: Resets the status of the view model's current state.
 */
internal class PackagingStatusReset(private val viewModel: ProductDetailViewModel) {
    /**
     * The LiveData argument is ignored; nothing changes while the state value is null.
     */
    fun Invoke(@Suppress("UNUSED_PARAMETER") liveData: MutableLiveData<ProductDetailViewModel.ProductDetailState>) {
        viewModel.stateLiveData.value?.status = 2
    }
}
