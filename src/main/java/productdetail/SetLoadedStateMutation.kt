/*
 * Sets status 2 on stateData's current state, ignoring the passed LiveData; a null state is left
 * alone.
 */
package productdetail

import androidx.lifecycle.MutableLiveData

class SetLoadedStateMutation(private val viewModel: ProductDetailViewModel) : (MutableLiveData<ProductDetailViewModel.ProductDetailState>) -> Unit {

    override fun invoke(data: MutableLiveData<ProductDetailViewModel.ProductDetailState>) {
        viewModel.stateData.value?.status = 2
    }
}
