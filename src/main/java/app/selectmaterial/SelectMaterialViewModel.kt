/*
 * Holds the material selection state for one product, seeded with the packaging list and container
 * it receives. Analytics go through the Tracker it is given. The state changes only through
 * mutations such as StateUpdate, and the fragment observes that state.
 */
package app.selectmaterial

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allatia.horizon.model.packaging.Container
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct

class SelectMaterialViewModel(
        val analyticsProvider: Tracker,
        val userProduct: UserProduct,
        val packagingList: List<Packaging>,
        val container: Container
) : ViewModel(), TrackableScreen {
    override val tracker: Tracker get() = analyticsProvider

    override val screenName = "packaging_material"

    enum class SelectMaterialEvent {
        MATERIAL_SELECTED,
        MATERIAL_COLLECTION_SELECTED
    }

    /**
     * The state is created on first access, from the constructor values.
     */
    val mutableState: MutableLiveData<SelectMaterialState> by lazy {
        MutableLiveData<SelectMaterialState>(SelectMaterialState(userProduct, packagingList, container))
    }

    /**
     * This is the same LiveData object as mutableState, not a read-only view of it.
     */
    val state = mutableState

    class SelectMaterialState(
            val userProduct: UserProduct,
            var packagingList: List<Packaging>,
            val container: Container
    ) {
        /**
         * The status starts at 1. StateUpdate sets it to 2, which makes the fragment open the
         * summary.
         */
        var status: Int = 1
    }

}
