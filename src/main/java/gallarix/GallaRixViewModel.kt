/*
 * Holds the label picker's state in one MutableLiveData that other classes in this package change
 * through mutation objects. It also exposes the repositories and the product those classes read.
 * On creation it marks the state as loading and then starts loadLabels in viewModelScope, so the
 * load is cancelled when the view model is cleared.
 */
package gallarix

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import kotlinx.coroutines.launch
import app.firestore.FirestoreClient2
import app.firestore.HorizonRepository
import app.firestore.ProductUpdater
import livedata.mutation

class GallaRixViewModel(
    val analyticsProvider: Tracker,
    val horizonRepository: HorizonRepository,
    val labelsRepository: FirestoreClient2,
    @Suppress("MemberVisibilityCanBePrivate") val contributionsRepository: ProductUpdater,
    val existingLabelTitles: List<String>,
    @Suppress("MemberVisibilityCanBePrivate") val product: Product?,
    userProduct: UserProduct?
) : ViewModel(), TrackableScreen {
    /**
     * Satisfies TrackableScreen by delegating to the injected analytics provider.
     */
    override val tracker: Tracker get() = analyticsProvider

    override val screenName = "label_picker"

    @Suppress("MemberVisibilityCanBePrivate")
    val state = MutableLiveData(
        GallaRixState(
            labels = ArrayList(),
            product = product,
            userProduct = userProduct
        )
    )

    init {
        // The loading mark is applied before the load coroutine is launched.
        state.mutation(MarkLoadingMutation)
        viewModelScope.launch { loadLabels() }
    }

    /**
     * The object is changed in place: labels, selectedLabels, saving and errorResId are vars set
     * by mutations, while product and userProduct stay fixed.
     */
    class GallaRixState(
        var labels: MutableList<Label>,
        val product: Product?,
        val userProduct: UserProduct?
    ) {
        /**
         * The grid renders from this list, so it stays empty until a mutation fills it.
         */
        var selectedLabels: List<Label> = emptyList()
        var saving: Boolean = false
        var errorResId: Int? = null
    }
}
