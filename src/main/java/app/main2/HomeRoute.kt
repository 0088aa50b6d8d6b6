/*
 * Draws MainScreen for a back stack entry. It takes HomeViewModel from Koin and passes a
 * MainEventHandler over the navigation graph as the handler for the screen's actions.
 */
package app.main2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.home.HomeViewModel
import app.home.MainScreen
import org.koin.androidx.compose.koinViewModel

class HomeRoute(nav: HomeNavGraph) {
    private val navHost = nav

    @Composable
    operator fun invoke(it: NavBackStackEntry)  {
        val viewModel = koinViewModel<HomeViewModel>()

        MainScreen(
            viewModel = viewModel,
            navigationEvent = MainEventHandler(navHost)
        )
    }
}
