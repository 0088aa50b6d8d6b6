/*
 * Clears the state's error resource id, and does nothing while the LiveData holds no value.
 */
package gallarix

import androidx.lifecycle.MutableLiveData

object ClearErrorMutation : Function1<MutableLiveData<GallaRixViewModel.GallaRixState>, Unit> {
    override fun invoke(data: MutableLiveData<GallaRixViewModel.GallaRixState>) {
        data.value?.errorResId = null
    }
}
