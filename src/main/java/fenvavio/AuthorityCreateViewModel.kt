package fenvavio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority

/**
 * This view model provides the LiveData on which the Fragment state is built.
 */
class AuthorityCreateViewModel(val postcode: String?) : ViewModel() {

    /**
     * Mutations change stateData, and observers read it through the read-only uiState. It starts
     * in NAME with no error.
     */
    val stateData = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = stateData

    /**
     * The steps of the authority creation flow.
     */
    enum class Step {
        NAME, DONE
    }

    /**
     * Holds the whole view state managed and broadcast by the view model.
     */
    class UiState {
        /**
         * The fields are mutable because mutations edit this same instance in place.
         */
        var state: Step = Step.NAME
        var created: CustomLocalAuthority? = null
        var showError: Boolean = false
    }

}
