/*
 * Replaces the edit state's scheme with a new CustomSelneRex built from the given scheme and
 * packaging item list, and leaves a null state value untouched.
 */
package app.selnerex

import androidx.lifecycle.MutableLiveData

import com.allatia.horizon.model.localauthorities.CustomSelneRex
import com.allatia.horizon.model.localauthorities.PackagingItem

internal class SchemeItemsMutation(
        private val scheme: CustomSelneRex, private val items: ArrayList<PackagingItem>
) : (MutableLiveData<SchemeEditViewModel.SchemeEditState>) -> Unit {
    override fun invoke(data: MutableLiveData<SchemeEditViewModel.SchemeEditState>) {
        data.value?.customScheme = CustomSelneRex(scheme, items)
    }
}
