package app.localauthority.summary

import androidx.compose.runtime.Composable
import androidx.lifecycle.Transformations
import app.community.CommunityAudience
import app.dashboard.analytics.SortedData
import app.dashboard.analytics.SortedDataContent

@Composable
fun LocalAuthorityScreen(
    viewModel: LocalAuthoritySummaryViewModel
) {
    // The map only runs while its LiveData is observed, wrapping each posted counters value as
    // SortedData.
    SortedDataContent(
        scopeState = CommunityAudience.LOCAL_AUTHORITY,
        sortedData = Transformations.map(viewModel.disposeCounters) { counters ->
            SortedData(disposeCounters = counters)
        },
        loading = viewModel.isLoading
    )
}
