/*
 * Builds the profile navigation host, starting at ProfileScreen, with three routes: the start
 * screen, a disposed product keyed by user product id, and label details. Each destination gets
 * this graph, so its handlers navigate and start activities through the graph's controller and
 * context.
 */
package app.groups

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

/**
 * Navigation graph starting at the `ProfileScreen` destination.
 */
class ProfileNavGraph(
    val navigationController: NavHostController,
    val context: Context
) {

    @Composable
    fun composeNavHost() {
        NavHost(
            navController = navigationController,
            startDestination = "ProfileScreen"
        ) {
            // Register each composable in the current NavGraph.
            composable("ProfileScreen") {
                val graph = this@ProfileNavGraph

                DisposedProductScreenHost(
                    navHost = graph
                ).invoke(it = it)
            }
            // A route such as DisposedProductScreen/17 puts "17" into the userProductId argument
            // that DisposedProductContent reads.
            composable("DisposedProductScreen/{userProductId}") {
                val graph = this@ProfileNavGraph
                val content = DisposedProductContent(
                    graph = graph
                )

                content.invoke(it = it)
            }
            composable("LabelDetailScreen") {
                val graph = this@ProfileNavGraph
                val content = LabelDetailContent(
                    graph = graph
                )

                content.invoke(it = it)
            }
        }
    }
}
