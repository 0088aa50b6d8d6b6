/*
 * Declares a navigation graph with a single route, HomeScreen, which is also its start. Each entry
 * on that route is drawn by a new HomeRoute that holds this graph and its context.
 */
package app.main2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

class HomeNavGraph(
    private val navigationController: NavHostController,
    val context: Context?
) {

    @Composable
    fun Content() {
        NavHost(navigationController, startDestination = "HomeScreen") {
            composable("HomeScreen") {
                HomeRoute(this@HomeNavGraph)(it)
            }
        }
    }
}
