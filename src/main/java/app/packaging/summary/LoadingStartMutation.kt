/*
 * Turns on the loading flag of the current UI state; a null state is left alone.
 */
package app.packaging.summary

import androidx.lifecycle.MutableLiveData

object LoadingStartMutation : (MutableLiveData<PackagingViewModel.UiState>) -> Unit {
    override fun invoke(liveData: MutableLiveData<PackagingViewModel.UiState>) {
        liveData.value?.loading = true
    }
}
