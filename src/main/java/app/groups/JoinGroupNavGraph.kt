/*
 * Hosts the join-group flow, a navigation graph with the single JoinGroupScreen destination. It
 * holds the controller, activity and invite code that JoinGroupContent, GroupProvider and
 * AddGroupEventHandler read.
 */
package app.groups

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity

/**
 * Navigation graph starting at the `JoinGroupScreen` destination.
 */
class JoinGroupNavGraph(
    val navigationController: NavHostController,
    activityContext: AddGroupBaseActivity,
    val inviteCode: String
) {

    /**
     * The type is AppCompatActivity, but it always holds the AddGroupBaseActivity passed in, which
     * lets AddGroupEventHandler cast it back.
     */
    val activity: AppCompatActivity = activityContext

    @Composable
    fun composeNavHost() {
        NavHost(
            navController = navigationController,
            startDestination = "JoinGroupScreen"
        ) {
            // Register each composable in the current NavGraph.
            composable("JoinGroupScreen") {
                val graph = this@JoinGroupNavGraph
                val content = JoinGroupContent(
                    graph = graph
                )

                content.invoke(it = it)
            }
        }
    }
}
