/*
 * Builds the group flow's navigation host on the given controller, starting at GroupSummaryScreen,
 * and registers four routes. Each route renders content bound to this graph. Handlers and content
 * classes reach back through its navigationController, activity and group, so one instance is
 * shared by every destination it registers.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.allatia.horizon.model.groups.Group

/**
 * Navigation graph starting at the `GroupSummaryScreen` destination.
 */
class GroupNavGraph(
    val navigationController: NavHostController,
    val activity: FragmentActivity,
    val group: Group?
) {

    @Composable
    fun composeNavHost() {
        NavHost(
            navController = navigationController,
            startDestination = "GroupSummaryScreen"
        ) {
            // Register each composable in the current NavGraph.
            composable("GroupSummaryScreen") {
                val graph = this@GroupNavGraph

                // The host object is built and then called at once with the back stack entry.
                AddMembersScreenHost(
                    navHost = graph
                )(it)
            }
            composable("GroupAddMembersScreen") {
                val graph = this@GroupNavGraph

                GroupNameScreenHost(
                    navHost = graph
                )(it)
            }
            composable("GroupSendInvitesScreen") {
                val graph = this@GroupNavGraph
                val content = GroupSendInvitesContent(
                    graph = graph
                )

                content.invoke(it = it)
            }
            // The placeholder makes the path segment after the slash available as the
            // encodedDynamicLink argument.
            composable("GroupInvitesSentScreen/{encodedDynamicLink}") {
                val graph = this@GroupNavGraph
                val content = GroupInvitesSentContent(
                    graph = graph
                )

                content.invoke(it = it)
            }
        }
    }
}
