/*
 * Declares the group-creation navigation graph, which starts at GroupsIntroScreen. The class holds
 * the nav controller and host activity, and NavGraph maps five string routes to route or
 * screen-host objects. Each of these objects is built during composition with this instance, so
 * its handlers can navigate and reach the activity.
 */
package app.groups

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity

class GroupsNavHost(
    val navigationController: NavHostController,
    activityContext : AddGroupBaseActivity,
) {

    /**
     * Handlers such as SendInvitesEventHandler use this property for onBackPressed, finish,
     * startActivity and resources.
     */
    val activityContext: AppCompatActivity = activityContext

    @Composable
    fun NavGraph() {
        NavHost(
            navController = navigationController,
            startDestination = "GroupsIntroScreen"
        ) {
            composable("GroupsIntroScreen") {
                AddGroupMembersRoute(navHost = this@GroupsNavHost)(it)
            }

            composable("GroupNameScreen") {
                GroupMembersRoute(navHost = this@GroupsNavHost)(it)
            }

            // The {groupName} placeholder becomes a string argument on this destination's back
            // stack entry.
            composable("GroupAddMembersScreen/{groupName}") {
                SendInvitesRoute(navHost = this@GroupsNavHost)(it)
            }

            // This route has no path arguments, so SendInvitesScreenHost looks for an emailInvites
            // argument instead.
            composable("GroupSendInvitesScreen") {
                SendInvitesScreenHost(navHost = this@GroupsNavHost)(it)
            }

            // InvitesSentScreenHost reads the path argument by the name encodedDynamicLink, so the
            // placeholder and that lookup must match.
            composable("GroupInvitesSentScreen/{encodedDynamicLink}") {
                InvitesSentScreenHost(navHost = this@GroupsNavHost)(it)
            }
        }
    }
}
