/*
 * Keeps the add-product screen's state in one AddProductState inside a LiveData, exposed read-only
 * as state, and sends analytics events under the screen name add_product. The mutation objects and
 * the response handler change that one state object's fields in place, using the state codes from
 * the companion object. They read value with safe calls, so they do nothing if no value is held.
 */
package addproduct

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.firestore.HorizonRepository
import app.firestore.ProductUpdater
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct

class AddProductViewModel(private val analyticsProvider: Tracker,
                          val contributionsRepository: ProductUpdater,
                          val horizonRepository: HorizonRepository) : ViewModel(), TrackableScreen  {
    override val screenName: String = "add_product"
    override val tracker: Tracker = analyticsProvider

    @JvmField
    val stateLiveData = MutableLiveData(AddProductState())
    val state: LiveData<AddProductState> = stateLiveData

    override fun <E : Enum<E>> trackEvent(event: E, params: Map<String, String>?) = trackEnumWithParams(event, params)

    enum class AddProductEvent {
        DONE_SELECTED,
        ADD_PRODUCT_SUCCEEDED,
        ADD_PRODUCT_FAILED
    }

    /**
     * Every field is var and has a default, so mutations can edit one shared instance in place
     * instead of building a new one.
     */
    class AddProductState(
        var state: Int = STATE_UNSPECIFIED,
        var validationErrors: List<ProductValidationError> = listOf(),
        var product: Product? = null,
        var userProduct: UserProduct? = null,
        var loading: Boolean = false,
        var errorMessageRes: Int? = null
    )

    enum class ProductValidationError {
        BRAND_INCORRECT, NAME_INCORRECT
    }

    companion object {
        const val STATE_UNSPECIFIED = 1
        const val STATE_VALIDATION_ERRORS = 2
        const val STATE_ADD_PRODUCT_SUCCEEDED = 3
    }
}
