/*
 * Clears the loading flag and sets the update-failure message on the current UI state; a null
 * state is left alone.
 */
package app.packaging.summary

import androidx.lifecycle.MutableLiveData

import com.allatia.horizon.R

object ErrorMutation : (MutableLiveData<PackagingViewModel.UiState>) -> Unit {
    override fun invoke(liveData: MutableLiveData<PackagingViewModel.UiState>) {
        liveData.value?.loading = false
        liveData.value?.errorMessageRes = R.string.error_cannot_update_product
    }
}
