/*
 * Marks selection as finished by setting status 2 and stores a read-only copy of the new packaging
 * list.
 */
package app.selectmaterial

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.model.packaging.Packaging

class StateUpdate(private val packagingList: ArrayList<Packaging>) : Function1<MutableLiveData<SelectMaterialViewModel.SelectMaterialState>, Unit> {
    override fun invoke(state: MutableLiveData<SelectMaterialViewModel.SelectMaterialState>) {
        // If the LiveData holds no value, neither field is changed.
        state.value?.status = 2
        state.value?.packagingList = packagingList.toList()
    }

}
