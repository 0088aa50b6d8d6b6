package app.groups.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.firestore.AuthRepository
import app.firestore.GroupsRepository
import app.firestore.HorizonContentRepository
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import com.allatia.horizon.model.analytics.CustomDisposeCounter
import com.allatia.horizon.model.analytics.DisposeCounters
import com.allatia.horizon.model.content.Article
import com.allatia.horizon.model.groups.Group
import com.allatia.horizon.model.groups.GroupInvite
import com.allatia.horizon.model.groups.GroupUser

/**
 * group may be null here, but both fetch classes require it to be non-null.
 */
class GroupSummaryViewModel(
    private val analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val groupsRepository: GroupsRepository,
    val contentRepository: HorizonContentRepository,
    val group: Group?,
) : ViewModel(), TrackableScreen {

    /**
     * Only isBusy and isAdmin start with a value. The rest stay unset until posted, so observers read null at
     * first.
     */
    val isLoading = MutableLiveData<Boolean>()
    val invites = MutableLiveData<List<GroupInvite>>()
    val members = MutableLiveData<List<GroupUser>>()
    val isBusy = MutableLiveData(false)
    /**
     * Whether the signed-in user administers the group: it shows the invite action and the pending
     * invites.
     */
    val isAdmin = MutableLiveData(false)
    val errors = MutableLiveData<GroupSummaryError>()
    val articles = MutableLiveData<List<Article>>()

    /**
     * Seeded once from group. It is null when group is null, which hides the articles header.
     */
    val groupName = MutableLiveData(group?.name)

    val customCounter = MutableLiveData<CustomDisposeCounter>()
    val disposeCounters = MutableLiveData<DisposeCounters>()

    override val screenName: String get() {
        return "group_summary"
    }

    override val tracker: Tracker get() {
        return analyticsProvider
    }

    /**
     * Accepts any enum type, such as GroupSummaryEvent, together with string parameters.
     */
    override fun <E : Enum<E>> trackEvent(event: E, params: Map<String, String>?) {
        this.trackEnumWithParams(event, params)
    }

}
