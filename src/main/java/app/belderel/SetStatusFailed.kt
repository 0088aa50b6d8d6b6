/*
 * Marks the held scheme state Failed in place; does nothing when the LiveData holds no value.
 */
package app.belderel

import androidx.lifecycle.MutableLiveData

object SetStatusFailed : (MutableLiveData<BeldeRelViewModel.SchemeState>) -> Unit {
    override fun invoke(liveData: MutableLiveData<BeldeRelViewModel.SchemeState>) {
        liveData.value?.state = BeldeRelViewModel.SchemeState.Status.Failed
    }
}
