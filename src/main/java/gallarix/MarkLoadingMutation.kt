/*
 * Sets the state's saving flag to true, and does nothing while the LiveData holds no value.
 */
package gallarix

import androidx.lifecycle.MutableLiveData

object MarkLoadingMutation: Function1<MutableLiveData<GallaRixViewModel.GallaRixState>, Unit> {
    override fun invoke(data: MutableLiveData<GallaRixViewModel.GallaRixState>) {
        data.value?.saving = true
    }
}
