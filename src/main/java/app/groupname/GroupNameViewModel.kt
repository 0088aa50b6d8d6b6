/*
 * Holds the name and error LiveData shared by the screen and its handlers, and supplies the screen
 * name and tracker for TrackableScreen analytics.
 */
package app.groupname

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GroupNameViewModel(
    analyticsProvider: Tracker
) : ViewModel(), TrackableScreen {

    // TrackableScreen
    override val screenName = "group_name"
    override val tracker = analyticsProvider

    val errorLiveData = MutableLiveData<GroupNameError>()
    val nameLiveData = MutableLiveData<String>()
}
