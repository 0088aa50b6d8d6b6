package app.product.sections

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen
import app.firestore.AuthRepository
import app.firestore.FirestoreClient2
import app.firestore.HorizonContentRepository
import app.firestore.HorizonRepository
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import kotlinx.coroutines.launch
import livedata.mutation

/**
 * Loads a user product and its product for the disposed product screen and keeps both in one
 * ScreenState held by LiveData. The work starts in init, which resolves the current user, fetches
 * the user product and then fetches the product, setting the loading flag around each step. Events
 * go to the Tracker under this screen's name.
 */
class DisposedProductViewModel(
    private val analyticsProvider: Tracker,
    private val authRepository: AuthRepository,
    private val horizonRepository: HorizonRepository,
    horizonContentRepository: HorizonContentRepository,
    labelsRepository: FirestoreClient2,
    private val userProductId: String,
) : ViewModel(),
    TrackableScreen {

    override val tracker: Tracker
        get() = analyticsProvider
    override val screenName: String
        get() = "disposed_product_detail"

    val mutableState = MutableLiveData(ScreenState(UserProduct()))

    /**
     * state is the same LiveData object as mutableState, not a separate read-only view.
     */
    val state = mutableState

    init {
        viewModelScope.launch {

            // The value? calls change fields only while the LiveData holds a ScreenState, and it
            // starts with one.
            mutableState.mutation {
                value?.loading = true
            }

            val currentUserId: String? = authRepository.getCurrentUserId()
            // Without a signed-in user nothing is fetched: loading is cleared and a generic error
            // is tracked.
            if (currentUserId == null) {
                mutableState.mutation {
                    value?.loading = false
                }
                trackEvent(ProductSelection.GENERIC_ERROR)
                return@launch
            }

            val upRef: UserProduct? = horizonRepository.getUserProduct(
                productId = userProductId,
                userId = currentUserId
            )
            val pRef: String? = upRef?.productId

            // The product is loaded only when the user product exists and has a productId.
            if (upRef != null && pRef != null) {
                loadMainProductData(pRef)
            }

            // By here loadMainProductData may already have cleared loading, and userProduct keeps
            // the empty initial value if none was found.
            mutableState.mutation {
                value?.loading = false
                upRef?.let {
                    value?.userProduct = it
                }
            }
        }
    }

    private suspend fun loadMainProductData(productId: String) {
        mutableState.mutation {
            value?.loading = true
        }

        try {
            val prod = horizonRepository.getProduct(productId = productId)
            mutableState.mutation {
                value?.product = prod
                value?.loading = false
            }
        } catch (ex: Exception) {
            trackEnum(ProductSelection.GENERIC_ERROR)
            mutableState.mutation {
                value?.loading = false
            }
            return
        }

    }

    /**
     * Its fields are vars that are changed in place on the one instance.
     */
    class ScreenState(
        var userProduct: UserProduct?,
    ) {
        var loading: Boolean = false
        var product: Product? = null
    }

    override fun <E : Enum<E>> trackEvent(event: E, params: Map<String, String>?) {
        trackEnumWithParams(event, params)
    }

}
