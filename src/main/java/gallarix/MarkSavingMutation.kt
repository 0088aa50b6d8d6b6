/*
 * Sets saving to true on the current state, leaving a null state value untouched.
 */
package gallarix

import androidx.lifecycle.MutableLiveData

object MarkSavingMutation: Function1<MutableLiveData<GallaRixViewModel.GallaRixState>, Unit> {
    override fun invoke(data: MutableLiveData<GallaRixViewModel.GallaRixState>) {
        data.value?.saving = true
    }
}
