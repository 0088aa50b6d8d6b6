/*
 * Sets the state's error resource id to the cannot-update-product string and leaves saving as it
 * is.
 */
package gallarix

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

object ShowUpdateErrorMutation: Function1<MutableLiveData<GallaRixViewModel.GallaRixState>, Unit> {
    override fun invoke(data: MutableLiveData<GallaRixViewModel.GallaRixState>) {
        data.value?.errorResId = R.string.error_cannot_update_product
    }
}
