/*
 * Marks the held scheme state Saving in place, shown as SUCCESS; skipped when empty.
 */
package app.belderel

import androidx.lifecycle.MutableLiveData

object SetStatusSaving : (MutableLiveData<BeldeRelViewModel.SchemeState>) -> Unit {
    override fun invoke(liveData: MutableLiveData<BeldeRelViewModel.SchemeState>) {
        liveData.value?.state = BeldeRelViewModel.SchemeState.Status.Saving
    }
}
