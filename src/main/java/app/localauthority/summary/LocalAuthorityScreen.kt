/*
 * Renders the dispose counters as sorted analytics data for the local authority audience. The
 * shared content composable is fed LiveData derived from the view model, plus its loading flag.
 */
package app.localauthority.summary

import androidx.compose.runtime.Composable
import androidx.lifecycle.map
import app.community.CommunityAudience
import com.allatia.horizon.model.analytics.SortedData
import app.dashboard.analytics.SortedDataContent

@Composable
fun LocalAuthorityScreen(
    viewModel: LocalAuthoritySummaryViewModel
) {
    SortedDataContent(
        scopeState = CommunityAudience.LOCAL_AUTHORITY,
        sortedData = viewModel.disposeCounters.map { counters ->
            counters?.let { SortedData(disposeCounters = it) } ?: SortedData()
        },
        loading = viewModel.isLoading
    )
}
