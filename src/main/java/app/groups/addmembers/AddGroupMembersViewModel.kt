/*
 * Holds the group name and the selected member emails for the add-members screen, and routes its
 * analytics through the injected Tracker under the add_group_members screen name.
 */
package app.groups.addmembers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker

/**
 * groupName may be null. It is passed through unchanged into the submitted GroupMembersSerializable.
 */
class AddGroupMembersViewModel(
    private val analyticsProvider: Tracker,
    val groupName: String?) : ViewModel(), TrackableScreen {

    override val screenName: String = "add_group_members"

    override val tracker: Tracker
        get() = analyticsProvider

    val uiState = MutableLiveData<EmailError>()

    /**
     * Starts with no value; GroupMembersSubmitAction reads that null as an empty list.
     */
    val selectedMembers: MutableLiveData<List<String>> = MutableLiveData<List<String>>()

    override fun <EVENT: Enum<EVENT>> logEvent(event: EVENT, params: Map<String, String>?) {
        trackEnumWithParams(event, params)
    }

    override fun logScreenView(params: Map<String, String>?) {
        trackScreen(params)
    }
}
