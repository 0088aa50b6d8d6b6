/*
 * Holds the join-group screen's state: the group being joined, the repositories used to accept its
 * invite, and the loading and error LiveData that the screen observes and posts to. Analytics go
 * through the TrackableScreen hooks under the screen name join_group, using the tracker passed in.
 */
package app.joingroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen
import app.firestore.AuthRepository
import app.firestore.GroupsRepository

class JoinGroupViewModel(
    val analyticsProvider: Tracker,
    val authRespository: AuthRepository,
    val groupsRespository: GroupsRepository,
    val groupId: String
) : ViewModel(), TrackableScreen {

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<JoinGroupError>()

    override val screenName: String = "join_group"
    override val tracker: Tracker
        get() = analyticsProvider

    override fun <T : Enum<T>> logEvent(event: T, params: Map<String, String>?) {
        trackEnumWithParams(event, params)
    }

    override fun logScreenView(params: Map<String, String>?) {
        trackScreen(params)
    }

}
