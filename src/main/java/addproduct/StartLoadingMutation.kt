/*
 * Sets the loading flag on the held state object, leaving every other field unchanged.
 */
package addproduct

import androidx.lifecycle.MutableLiveData

object StartLoadingMutation : (MutableLiveData<AddProductViewModel.AddProductState>) -> Unit {

    override fun invoke(livData: MutableLiveData<AddProductViewModel.AddProductState>) {
        livData.value?.loading = true
    }

}
