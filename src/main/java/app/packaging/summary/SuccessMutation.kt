/*
 * Marks the save as done: it clears loading and sets state to PRODUCT_UPDATED, which opens the
 * product detail, and it stores the response's informational text as the message.
 */
package app.packaging.summary

import androidx.lifecycle.MutableLiveData

import com.allatia.horizon.model.network.ContributionsResponse

class SuccessMutation(private val response: ContributionsResponse) : (MutableLiveData<PackagingViewModel.UiState>) -> Unit {
    override fun invoke(liveData: MutableLiveData<PackagingViewModel.UiState>) {
        liveData.value?.loading = false
        liveData.value?.state = PackagingViewModel.PRODUCT_UPDATED
        liveData.value?.errorMessageRes = response.informationalText()
    }
}
