/*
 * Renders recycling statistics from LiveData as Compose UI, mixing in classic Android views
 * through AndroidView. SortedDataScreen puts SortedDataContent into a single LazyColumn item.
 * SortedDataContent observes the stats and loading flag and picks one of three states: a spinner
 * while loading, an empty-data panel when recycled plus waste is zero, or three stat views. Each
 * stat view is refreshed from the current stats on recomposition.
 */
package app.dashboard.analytics

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R
import com.allatia.horizon.model.analytics.SortedData
import app.community.CommunityAudience
import altetor.RecycledStatsView
import app.rewards.ui.EmptyDataViewConfig
import app.rewards.ui.EmptyDataViewContent
import app.ui.stats.SplitComponentView
import app.ui.stats.CommunityStatsView
import kotlin.math.roundToInt

@Composable
fun SortedDataScreen(
    modifier: Modifier = Modifier,
    scopeState: CommunityAudience,
    sortedData: LiveData<SortedData>,
    loading: LiveData<Boolean> = MutableLiveData(false),
) {
    // The whole content is one lazy item, so it scrolls as a single block rather than as separate
    // rows.
    LazyColumn(modifier) {
        item { SortedDataContent(scopeState, sortedData, loading=loading) }
    }
}


@Composable
fun SortedDataContent(
    scopeState: CommunityAudience, sortedData: LiveData<SortedData>,
    content: (@Composable () -> Unit)?=null, loading: LiveData<Boolean> = MutableLiveData(false)
) {
    // Until the LiveData emits, the freshly constructed SortedData is shown in its place.
    val stats by sortedData.observeAsState(SortedData())
    val isExecuting by loading.observeAsState(false)
    Column {
        // Loading is checked first, so the spinner replaces both the empty panel and the stats
        // while it is true.
        when {
            isExecuting ->  {
                Spacer(Modifier.height(dimensionResource(R.dimen.eight_unit)))
                CircularProgressIndicator(
                    color = colorResource(R.color.leaf_dark),
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(
                        top = dimensionResource(R.dimen.four_unit),
                        bottom = dimensionResource(R.dimen.two_unit)
                    )
                )
            }

            // Only the sum is tested, so data with recycled 0 and waste 5 still takes the stats
            // branch.
            stats.recycled + stats.waste==0 -> {
                Spacer(Modifier.height(dimensionResource(R.dimen.four_unit)))
                // The optional caller content sits above the empty panel here, but in the stats
                // branch it sits between the first and second views.
                content?.invoke()
                EmptyDataViewContent.renderEmptyData(Modifier.padding(top=dimensionResource(R.dimen.three_unit)),
                    EmptyDataViewConfig(
                        emptyDataIconRes=R.drawable.grow,
                        titleRes=R.string.dashboard_empty_data_title,
                        descriptionRes=R.string.dashboard_empty_data_description,
                        backgroundColorRes=R.color.cloud
                    )
                )
            }
            else -> {
                // The factory runs once per view instance, while update runs again whenever stats
                // or scopeState change.
                AndroidView(
                    factory = { RecycledStatsView(it) },
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.two_unit)).fillMaxWidth(),
                    update = {
                        it.adapter.run {
                            scope = scopeState
                            this.sortedData = stats
                            // Only the first two adapter positions are told to redraw after the
                            // new scope and data are set.
                            notifyItemRangeChanged(0, 2)
                        }
                    }
                )
                content?.invoke()
                AndroidView(
                    ::CommunityStatsView,
                    Modifier.padding(top = dimensionResource(R.dimen.two_unit)).fillMaxWidth()
                ) {
                    it.bind(scopeState, stats)
                }
                // The plastic split uses only the plastic fields, separately from the recycled and
                // waste sum tested above.
                AndroidView(
                    ::SplitComponentView,
                    Modifier.padding(vertical = dimensionResource(R.dimen.four_unit)).fillMaxWidth()
                ) {
                    // at least 1 so the shares below never divide by zero
                    val total=stats.run { plasticRecycled+plasticWaste }.run { if(this==0) 1 else this }
                    val percentageRecycled=stats.run{plasticRecycled.toFloat()/total.toFloat()}
                    // With plasticRecycled 1 and plasticWaste 3, total is 4, giving shares 0.25
                    // and 0.75; with both zero, total becomes 1 and both shares are 0.
                    val percentageSingle=stats.run{plasticWaste.toFloat()/total.toFloat()}
                    // This shows the unclamped total, so zero pieces display as 0.
                    it.recycledText.text=it.context.getString(
                        R.string.plastic_pieces_used, scopeState.subjectPhrase, stats.plasticRecycled+stats.plasticWaste
                    )
                    // The share is scaled to a whole percent, so 0.75 shows as 75 and 0.333 rounds
                    // to 33.
                    it.singleUseText.text=it.context.getString(
                        R.string.single_use, (100 * percentageSingle).roundToInt()
                    )
                    // This view and reusedText get the raw piece counts, not percentages.
                    it.percentageText.text=stats.plasticWaste.toString()
                    it.reusedText.text=stats.plasticRecycled.toString()
                    // Posting defers the bar update to the view's message queue, so it runs after
                    // the current update rather than during it.
                    it.measureView.post { it.measureView.setPercentages(percentageRecycled, percentageSingle) }
                }
            }
        }
    }
}
