/*
 * Turns a ShowGroupSummary event into a call to the activity's showGroupDetails with that event's
 * group.
 */
package app.main3

import com.allatia.horizon.main.MainActivity

class ShowGroupSummaryHandler(
    private val activity: MainActivity
) : (MainEvent) -> Unit {
    override fun invoke(event: MainEvent) {
        when (event) {
            is MainEvent.ShowGroupSummary -> activity.showGroupDetails(event.group)
        }
    }
}
