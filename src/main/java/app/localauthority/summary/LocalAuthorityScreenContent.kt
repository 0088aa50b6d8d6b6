/*
 * Thin wrapper that takes the view model out of the tab state and hands it to the screen.
 */
package app.localauthority.summary

import androidx.compose.runtime.Composable

@Composable
fun LocalAuthorityScreenContent(
    screenState: StatsTab,
) {
    LocalAuthorityScreen(
        viewModel = screenState.viewModel
    )
}
