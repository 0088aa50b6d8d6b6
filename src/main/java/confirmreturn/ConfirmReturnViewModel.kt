/*
 * Holds the products chosen for return and the screen's loading and error LiveData, and exposes
 * both repositories so the screen can run the Firestore batch itself. Analytics go through
 * TrackableScreen using the injected tracker.
 */
package confirmreturn

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.firestore.AuthRepository
import app.firestore.HorizonRepository

import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen

import com.allatia.horizon.model.product.UserProduct

class ConfirmReturnViewModel(
    private val analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val horizonRepository: HorizonRepository,
    selectedReturns: ArrayList<UserProduct>
) : ViewModel(), TrackableScreen {

    /**
     * Exposed as a read-only List over the ArrayList that was passed in.
     */
    val selectedReturns: List<UserProduct> = selectedReturns

    override val screenName: String = "deposit_confirmation"
    override val tracker: Tracker get() = analyticsProvider

    val isLoading = MutableLiveData<Boolean>()
    @JvmField
    val errorMessage = MutableLiveData<ErrorMessage?>()

}
