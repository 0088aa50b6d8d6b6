/*
 * Holds the returns list screen's state in LiveData. It also supplies the screen name and tracker
 * that TrackableScreen uses for analytics.
 */
package returns

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import app.firestore.AuthRepository
import app.firestore.ObneTixRepository
import app.firestore.HorizonRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allatia.horizon.model.obnetix.CollectionPoint

class ReturnsListViewModel constructor(
    private val analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val horizonRepository: HorizonRepository,
    val obneTixRepository: ObneTixRepository,
    val entryPoint: String?
) : ViewModel(), TrackableScreen {

    override val screenName = "returns_list"
    /**
     * A getter that returns the injected Tracker on each read.
     */
    override val tracker get() = analyticsProvider

    /**
     * Created without an initial value, so observers get no callback until a value is set or
     * posted.
     */
    val helpDialogResult = MutableLiveData<Boolean>()
    val items = MutableLiveData<List<ReturnListItemModel>>()
    val collectionPoint = MutableLiveData<CollectionPoint>()
}
