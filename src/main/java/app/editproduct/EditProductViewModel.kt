/*
 * Keeps the edit-product screen state in one lazily built LiveData, seeded from the user's
 * product, and posts the edited name and packaging back as a contribution. Each change is a
 * mutation object passed to the mutation extension, and each of these mutations edits fields of
 * the current state object. saveProduct first raises the saving flag, then the repository task
 * sends success to OnProductUpdated and failure to ApplySaveError.
 */
package app.editproduct

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.firestore.ProductDetailAction
import app.firestore.ProductUpdater
import com.allatia.horizon.model.network.ContributionsResponse
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct
import livedata.mutation

class EditProductViewModel(
    private val analyticsProvider: Tracker,
    private val contributionsRepository: ProductUpdater,
    private val userProduct: UserProduct
) : ViewModel(), TrackableScreen {

    enum class EditProductAction {
        PRODUCT_NAME_EDITED, PRODUCT_BRAND_EDITED, PACKAGING_ADDED, PACKAGING_REMOVED, PRODUCT_UPDATED
    }

    enum class ScreenState {
        READY, LOADING, SAVED, SHOW_ERROR, EDIT_PACKAGING
    }

    enum class ActionState {
        READY, ACTION_COMPLETE
    }

    override val tracker: Tracker
        get() = analyticsProvider

    override val screenName: String = "edit_product"

    /**
     * Packaging entries without packaging are skipped, a null disposedPackaging gives an empty
     * list, and the edited title starts as the product's current name.
     */
    private val stateLazy = lazy {
        MutableLiveData(
            EditProductState(
                userProduct = userProduct,
                packagingList = userProduct.disposedPackaging?.mapNotNull { it.packaging } ?: emptyList(),
                updatedTitle = userProduct.name
            )
        )
    }

    /**
     * This initializer forces stateLazy at construction, so stateLazy must stay declared above it;
     * state and getStateData always give the same LiveData.
     */
    val state = getStateData()

    fun getStateData() = stateLazy.value

    /**
     * Posts the edited name and packaging list as a contribution to the product. The response
     * reaches the state through OnProductUpdated, a failure through ApplySaveError.
     */
    fun saveProduct() {
        // With no state value the save stops before saving is raised or anything is posted.
        val current = state.value ?: return
        state.mutation(SetSavingState)
        // The action code sent is the ordinal of ProductDetailAction.details, so reordering that
        // enum changes the posted value.
        contributionsRepository.postProductUpdate(
            userProduct.productId,
            ProductDetailAction.details.ordinal,
            mapOf("product_name" to current.updatedTitle, "packaging" to current.packagingList)
        )
            .addOnSuccessListener { OnProductUpdated(this)(it as ContributionsResponse) }
            .addOnFailureListener { state.mutation(ApplySaveError) }
    }

    /**
     * state and actionState start READY, saving starts false and errorRes starts null; mutations
     * change these fields on this same instance.
     */
    class EditProductState(
        val userProduct: UserProduct,
        var packagingList: List<Packaging>,
        var updatedTitle: String
    ) {
        var state = ScreenState.READY
        var actionState = ActionState.READY
        var saving = false
        var errorRes: Int? = null
    }
}
