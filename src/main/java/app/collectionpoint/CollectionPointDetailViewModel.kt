/*
 * Holds the observable state of the collection point detail screen and tags it for analytics under
 * a fixed screen name. The loadCollectionPoint extension fills the fields in order: loading on,
 * point, products, distance, loading off. The distance text is derived from distanceMeters, so it
 * changes whenever a new distance is posted.
 */
package app.collectionpoint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.ULocale
import app.firestore.AuthRepository
import app.firestore.ObneTixRepository
import app.firestore.HorizonRepository
import app.main.UserLocationManager
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import com.allatia.horizon.model.obnetix.CollectionPoint
import com.allatia.horizon.model.product.UserProduct

class CollectionPointDetailViewModel(
    private val analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val horizonRepository: HorizonRepository,
    val obneTixRepository: ObneTixRepository,
    val locationManager: UserLocationManager,
    val collectionPointId: String,
) : ViewModel(), TrackableScreen {

    /**
     * Fixed name sent to the tracker as this screen's identifier.
     */
    override val screenName: String
        get() = "collection_point_detail"

    override val tracker: Tracker get() = analyticsProvider

    /**
     * Stays null when the repository finds no point for the id, and the distance then becomes null
     * too.
     */
    val collectionPoint = MutableLiveData<CollectionPoint?>()
    val distanceMeters = MutableLiveData<Long>()
    /**
     * The mapped LiveData only recomputes while something observes it, so reading value with no
     * observer can give a stale result.
     */
    val distanceText: LiveData<String?>

    /**
     * Set with postValue, so observers may only see false if true and false are posted in quick
     * succession.
     */
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<CollectionPointError>()

    /**
     * A plain field, not LiveData, so observers get no notice when loadCollectionPoint replaces
     * it, and items may be null.
     */
    var products: List<UserProduct?> = emptyList()

    init {
        // Metres in UK short form with " away", as DetailMapper kind 1 gives; null stays null.
        distanceText = distanceMeters.map { distance ->
            distance?.let {
                // For example, 250 gives "250 m away".
                MeasureFormat.getInstance(ULocale.UK, MeasureFormat.FormatWidth.SHORT)
                    .format(Measure(it, MeasureUnit.METER)) + " away"
            }
        }
    }
}
