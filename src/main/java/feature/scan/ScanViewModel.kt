package feature.scan

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.firestore.AuthRepository
import app.firestore.HorizonRepository
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import kotlinx.coroutines.launch
import android.view.HapticFeedbackConstants
import android.view.View
import livedata.mutation

class ScanViewModel(
    val analyticsProvider: Tracker,
    val horizonRepository: HorizonRepository,
    val authRepository: AuthRepository
) : ViewModel(), TrackableScreen {
    override val tracker: Tracker get() = analyticsProvider

    enum class ScanStatus {
        IDLE, PRODUCT_LOOKUP_PENDING, PRODUCT_LOOKUP_FAILED, PRODUCT_LOOKUP_PERMISSIONS_DENIED,
        BARCODE_SCANNED, PRODUCT_LOOKUP_SUCCEEDED, PRODUCT_NOT_FOUND, PRODUCT_LOOKUP_COMPLETED
    }

    /**
     * The fields are var so the mutation helpers edit the single held instance in place. A later
     * status keeps earlier product, userProduct and barcode unless they are overwritten.
     */
    data class ScanState(
        var active: Boolean = false, var state: ScanStatus = ScanStatus.IDLE, var product: Product? = null,
        var userProduct: UserProduct? = null, var barcode: String? = null
    )

    val state = MutableLiveData(ScanState())

    /**
     * Read-only view for observers. Writes go through state.
     */
    val stateView: LiveData<ScanState> = state

    override val screenName: String = "product_lookup"

    enum class ScanEvent {
        BARCODE_SCANNED, CAMERA_PERMISSIONS_DENIED, PRODUCT_LOOKUP_SUCCEEDED,
        PRODUCT_LOOKUP_FAILED, PRODUCT_NOT_FOUND
    }

    /**
     * Starts true. startLookup clears it; failures, closed sheets and screen changes set it again.
     */
    val scanEnabled = MutableLiveData(true)

    val scanEnabledView: LiveData<Boolean> = scanEnabled

    /**
     * Set when saving the user product failed.
     */
    val saveFailed = MutableLiveData(false)

    /**
     * Start the look up of a particular barcode, unless scanning is currently disabled
     * @param view the view used for the haptic feedback
     * @param barcode the scanned barcode value
     */
    fun startLookup(view: View, barcode: String) {
        // Compared with false because the LiveData value is nullable; null counts as enabled.
        if (scanEnabledView.value == false) return
        // Set synchronously so a detection arriving right after this one fails the check above.
        scanEnabled.value = false
        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        state.mutation {
            value?.active = true
            value?.state = ScanStatus.BARCODE_SCANNED
        }
        // lookupProduct only attaches task listeners. Results arrive through their callbacks.
        viewModelScope.launch {
            lookupProduct(barcode)
        }
    }

}
