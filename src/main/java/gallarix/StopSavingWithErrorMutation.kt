/*
 * Ends saving and sets the cannot-update-product error in one mutation, so the state shows the
 * failure instead of progress.
 */
package gallarix

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

object StopSavingWithErrorMutation : Function1<MutableLiveData<GallaRixViewModel.GallaRixState>, Unit> {
    override fun invoke(data: MutableLiveData<GallaRixViewModel.GallaRixState>) {
        data.value?.saving = false
        data.value?.errorResId = R.string.error_cannot_update_product
    }
}
