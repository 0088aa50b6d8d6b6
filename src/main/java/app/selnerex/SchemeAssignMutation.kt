/*
 * Replaces the scheme held in the current edit state with the given one, and does nothing when the
 * LiveData has no value.
 */
package app.selnerex

import androidx.lifecycle.MutableLiveData

import com.allatia.horizon.model.localauthorities.CustomSelneRex

internal class SchemeAssignMutation(private val scheme: CustomSelneRex) :
    (MutableLiveData<SchemeEditViewModel.SchemeEditState>) -> Unit {
    override fun invoke(data: MutableLiveData<SchemeEditViewModel.SchemeEditState>) {
        data.value?.customScheme = scheme
    }
}
