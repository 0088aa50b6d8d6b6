/*
 * Holds the community screen's repositories, formatters and observable state. Challenge, group and
 * local-authority data reach the UI through the LiveData holders, which the onStart collector and
 * the listener coroutines fill. Composables read userId and dateFormatUtil when they draw cards.
 * The Job fields start as null. Analytics events go through trackEvent under the screen name
 * "community".
 */
package app.community

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import app.firestore.AuthRepository
import app.firestore.CustomLocalAuthorityRepository
import app.firestore.FirebaseServices
import app.firestore.GroupsRepository
import app.firestore.HorizonRepository
import app.firestore.LocalAuthorityRepository
import app.main.DateFormats
import com.allatia.horizon.model.analytics.DisposeCounters
import com.allatia.horizon.model.challenges.Challenge
import com.allatia.horizon.model.groups.Group
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import com.allatia.horizon.model.localauthorities.LocalAuthority
import java.text.NumberFormat
import kotlinx.coroutines.Job

class CommunityViewModel(
    val analyticsProvider: Tracker,
    val dateFormatUtil: DateFormats,
    val numberFormat: NumberFormat,
    val authRepository: AuthRepository,
    val horizonRepository: HorizonRepository,
    val localAuthorityRepository: LocalAuthorityRepository,
    val customLocalAuthorityRepository: CustomLocalAuthorityRepository,
    val groupsRepository: GroupsRepository,
    val challengesRepository: FirebaseServices
) : ViewModel(), TrackableScreen {
    override val screenName: String = "community"

    override val tracker: Tracker
        get() = analyticsProvider

    /**
     * Read once at construction, so a later sign-in or sign-out does not change it. With no
     * signed-in user it holds whatever getCurrentUserIdOrEmpty returns.
     */
    val userId: String = authRepository.getCurrentUserIdOrEmpty()
    var groupsJob: Job? = null
    var challengesJob: Job? = null
    var localAuthorityJob: Job? = null
    var customLocalAuthorityJob: Job? = null
    var authorityJob: Job? = null
    var privateChallengesJob: Job? = null
    var disposeCountersJob: Job? = null

    val groupsLiveData: MutableLiveData<List<Group>> = MutableLiveData()
    val localAuthorityLiveData: MutableLiveData<LocalAuthority> = MutableLiveData()
    val customLocalAuthorityLiveData: MutableLiveData<CustomLocalAuthority> = MutableLiveData()
    val disposeCountersLiveData: MutableLiveData<DisposeCounters> = MutableLiveData()

    /**
     * These lists start as empty lists rather than unset, so observers get an empty list before
     * the first listener result. The holders above have no value until something posts.
     */
    val privateChallengesLiveData: MutableLiveData<List<Challenge>> = MutableLiveData(emptyList())
    val featuredChallengesLiveData: MutableLiveData<List<Challenge>> = MutableLiveData(emptyList())
    val visibleChallengesLiveData: MutableLiveData<List<Challenge>> = MutableLiveData(emptyList())
    val groupChallengesLiveData: MutableLiveData<List<Challenge>> = MutableLiveData(emptyList())

    /**
     * Starts the listeners for the signed-in user, restarting them whenever the user changes.
     */
    suspend fun onStart() = OnStartCollector(this)()

    /**
     * Either argument may be null, for example while its LiveData has not yet received a value.
     */
    fun localAuthorityState(localAuthority: LocalAuthority?, disposeCounters: DisposeCounters?) =
        LocalAuthorityCardBuilder(this)(localAuthority, disposeCounters)

    /**
     * Runs [navigate] only while a user is signed in.
     */
    fun navigateToAuthUser(navigate: () -> Unit) {
        // Reads the sign-in state at call time rather than the userId captured at construction.
        if (authRepository.getCurrentUserId() != null) navigate()
    }

    override fun <E : Enum<E>> trackEvent(event: E, extras: Map<String, String>?) {
        // Forwards every event and its extras, which may be null, unchanged.
        trackEnumWithParams(event, extras)
    }
}
