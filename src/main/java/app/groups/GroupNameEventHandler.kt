/*
 * Maps group navigation events onto a GroupsNavHost: a close acts as a back press on its activity,
 * and a selection navigates to the GroupNameScreen route with no options or extras. Other events
 * are ignored.
 */
package app.groups

import app.creategroup.GroupNavigationEvent

/**
 * Handles [GroupNavigationEvent] events.
 */
class GroupNameEventHandler(
    private val graph: GroupsNavHost
) : (GroupNavigationEvent) -> Unit {

    override operator fun invoke(event: GroupNavigationEvent) {
        when (event) {
            is GroupNavigationEvent.Closed -> {
                val activityContext = graph.activityContext
                activityContext.onBackPressed()
            }
            is GroupNavigationEvent.Selected -> {
                val route = "GroupNameScreen"

                graph.navigationController.navigate(
                    route = route,
                    navOptions = null,
                    navigatorExtras = null
                )
            }
            else -> {}
        }
    }
}
