/*
 * Holds the product detail state in one LiveData, seeded with the given product and user product
 * in LOADING_STATUS, and starts LoadPackagingDataFlow when created. The state object is mutable
 * and shared with the screen and actions, which change its fields in place. updatePackagingActions
 * sets each packaging's allowed actions from a SelneRex.
 */
package productdetail

import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.firestore.AuthRepository
import app.firestore.CustomLocalAuthorityRepository
import app.firestore.HorizonRepository
import app.firestore.LocalAuthorityRepository
import com.allatia.horizon.model.localauthorities.SelneRex
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import kotlinx.coroutines.launch

class ProductDetailViewModel(
    val analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val horizonRepository: HorizonRepository,
    val localAuthorityRepository: LocalAuthorityRepository,
    val customLocalAuthorityRepository: CustomLocalAuthorityRepository,
    val userProduct: UserProduct,
    val product: Product?,
) : ViewModel(), TrackableScreen {

    override val tracker: Tracker
        get() = analyticsProvider

    override val screenName: String = "product_detail"

    val stateLiveData = MutableLiveData(ProductDetailState(product, userProduct))
    /**
     * stateData refers to the same MutableLiveData instance as stateLiveData, so both names read
     * and write one state.
     */
    val stateData = stateLiveData

    class ProductDetailState(
        var product: Product?,
        var userProduct: UserProduct?,
        var status: Int = LOADING_STATUS,
        var isRefreshing: Boolean = false,
        var selneRex: SelneRex? = null,
    ) {

        companion object {
            const val LOADING_STATUS = 1
            const val PLACEHOLDER_STATUS = 3
            const val POSTCODE_STATUS = 5
        }
    }

    init {
        viewModelScope.launch { LoadPackagingDataFlow(this@ProductDetailViewModel)() }
    }

    /**
     * Checks each packaging of the current product against the recycling scheme and updates its allowed actions
     * @return The updated packaging
     */
    fun updatePackagingActions(localAuthority: SelneRex): List<Packaging> {
        // Works on the list held in the current state, so allowed actions are set on those
        // packaging objects in place; with no state or product it returns an empty list.
        val packaging = stateLiveData.value?.product?.packaging ?: listOf()

        packaging.forEach {
            val packagingAlternatives: MutableList<PackagingAction> = mutableListOf()
            // Brand aliases come from the constructor product, not the state product, and are null
            // when that product is null.
            val brands = this.product?.brands?.flatMap { it.aliases }

            if (localAuthority.isValidSelneRex(packaging = it, brands = brands)) {
                packagingAlternatives.add(PackagingAction.recycle)
            }

            if (localAuthority.isValidCollectionPointScheme(it)) {
                packagingAlternatives.add(PackagingAction.recycleAtCollectionPoint)
            }

            // Waste is always added last, so every packaging gets at least one action; one passing
            // both checks gets recycle, recycleAtCollectionPoint, waste in that order.
            packagingAlternatives.add(PackagingAction.waste)

            it.allowedActions = packagingAlternatives
        }
        return packaging
    }
}
