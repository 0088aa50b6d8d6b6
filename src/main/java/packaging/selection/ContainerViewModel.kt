/*
 * Holds the state of the container-selection screen and reports it through the Tracker as the
 * packaging_container screen. The state starts at phase 1 with Container.unknown selected. A view
 * sets phase 2 and the chosen container to mark the selection as made.
 */
package packaging.selection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allatia.horizon.model.packaging.Container
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct
import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen

class ContainerViewModel(
    private val analyticsProvider: Tracker,
    val userProduct: UserProduct,
    val packagingList: List<Packaging>
) : ViewModel(), TrackableScreen {

    private val _state: Lazy<MutableLiveData<ContainerState>> = lazy {
        MutableLiveData(
            ContainerState(
                userProduct,
                packagingList,
                Container.unknown
            )
        )
    }

    /**
     * Reading _state.value here creates the LiveData when the view model is built, and this field
     * keeps that same instance.
     */
    val stateLiveData: MutableLiveData<ContainerState> = _state.value

    override val tracker: Tracker get() = analyticsProvider
    override val screenName: String get() = "packaging_container"

    fun trackEvent(extras: Map<String, String>?) {
        trackScreen(extras)
    }

    class ContainerState(
        val userProduct: UserProduct,
        val packagingList: List<Packaging>,
        var selectedContainer: Container
    ) {
        /**
         * 1 means nothing has been chosen yet; the fragment sets 2 once a container is tapped and
         * reacts to that value.
         */
        var phase = 1
    }

    enum class EventType {
        CONTAINER_SELECTED
    }
}
