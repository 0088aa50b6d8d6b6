/*
 * Marks the held scheme state Selecting in place, shown as LOADING; skipped when empty.
 */
package app.belderel

import androidx.lifecycle.MutableLiveData

object SetStatusSelecting : (MutableLiveData<BeldeRelViewModel.SchemeState>) -> Unit {
    override fun invoke(liveData: MutableLiveData<BeldeRelViewModel.SchemeState>) {
        liveData.value?.state = BeldeRelViewModel.SchemeState.Status.Selecting
    }
}
