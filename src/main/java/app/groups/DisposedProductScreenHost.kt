/*
 * Composable destination that calls showScreen with a Koin-provided ProfileViewModel, created
 * without extra parameters, and routes its events to a DisposedProductEventHandler that shares
 * this ProfileNavGraph.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.profile.viewmodel.showScreen
import app.profile.viewmodel.ProfileViewModel
import org.koin.androidx.compose.getViewModel

class DisposedProductScreenHost(private val navHost: ProfileNavGraph) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        showScreen(
            viewModel = getViewModel<ProfileViewModel>(),
            navigationEvent = DisposedProductEventHandler(navHost)
        )
    }
}
