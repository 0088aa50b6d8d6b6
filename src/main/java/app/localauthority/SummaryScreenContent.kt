/*
 * Renders the summary destination, taking its view model from Koin with the custom-authority flag
 * as a parameter. It routes the screen's events to a SummaryEventHandler that shares that same
 * view model.
 */
package app.localauthority

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.koin.androidx.compose.getViewModel
import app.localauthority.summary.LocalAuthoritySummaryViewModel
import app.localauthority.summary.LocalAuthoritySummaryScreen

class SummaryScreenContent(
    private val host: LocalAuthorityNavHost,
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val viewModel = getViewModel<LocalAuthoritySummaryViewModel>(
            parameters = CustomAuthorityFlagProvider(host)
        )
        LocalAuthoritySummaryScreen(
            viewModel = viewModel,
            navigationEvent = SummaryEventHandler(host, viewModel)
        )
    }
}
