/*
 * Shows the join-group screen. Its view model is resolved through Koin with the graph's invite
 * code supplied by a GroupProvider, and its events go to an AddGroupEventHandler, which can finish
 * the activity or show the success dialog.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.joingroup.JoinGroupScreen
import app.joingroup.JoinGroupViewModel
import org.koin.androidx.compose.getViewModel

/**
 * Displays the `JoinGroupScreen` destination of the [JoinGroupNavGraph].
 */
class JoinGroupContent(
    private val graph: JoinGroupNavGraph
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val parametersDefinition = GroupProvider(graph = graph)

        val viewModel = getViewModel<JoinGroupViewModel>(
            parameters = parametersDefinition
        )

        JoinGroupScreen(
            viewModel = viewModel,
            event = AddGroupEventHandler(graph = graph)
        )
    }
}
