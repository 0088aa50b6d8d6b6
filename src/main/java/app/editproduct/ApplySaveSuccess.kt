/*
 * Mutation for an accepted product save: it clears the saving flag, marks the screen SAVED and
 * puts the response's informational text into errorRes, so that field carries a success message
 * too.
 */
package app.editproduct

import androidx.lifecycle.MutableLiveData
import app.editproduct.EditProductViewModel.ScreenState
import com.allatia.horizon.model.network.ContributionsResponse

class ApplySaveSuccess(private val response: ContributionsResponse) : (MutableLiveData<EditProductViewModel.EditProductState>) -> Unit {
    override fun invoke(mutation: MutableLiveData<EditProductViewModel.EditProductState>) {
        mutation.value?.saving = false
        mutation.value?.state = ScreenState.SAVED
        mutation.value?.errorRes = response.informationalText()
    }
}
