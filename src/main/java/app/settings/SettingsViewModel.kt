/*
 * Gives the settings screen its analytics identity and a state LiveData that starts at INITIAL,
 * with nothing here changing it. trackEvent passes optional custom values to the TrackableScreen
 * trackScreen call, which sees screenName and tracker.
 */
package app.settings

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.firestore.AuthRepository

class SettingsViewModel(
    private val analyticsProvider: Tracker,
    private val authRepository: AuthRepository
) : ViewModel(), TrackableScreen {

    override val screenName: String = "settings"
    override val tracker: Tracker
        get() = analyticsProvider

    enum class State {
        INITIAL, IN_PROGRESS, SUCCESS, ERROR
    }

    class ViewState(val state: State = State.INITIAL)

    @Suppress("UNCHECKED_CAST")
    val stateLiveData: MutableLiveData<ViewState> =
        lazy { MutableLiveData(ViewState()) }.value as MutableLiveData<ViewState>

    fun trackEvent(customValues: Map<String, String>? = null) =
        trackScreen(customValues)
}
