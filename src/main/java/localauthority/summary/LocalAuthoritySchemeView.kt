/*
 * Renders the scheme content of one local authority summary tab from the view model's LiveData.
 * The recycling and food waste sources are each run through their own mapper and observed as
 * Compose state, and the tab type then picks which list to show. A non-empty list becomes a
 * SchemeCategoryGrid whose taps are forwarded to onEvent and tracked. An empty list shows a
 * progress indicator while isUpdating is true, or else an empty-data view specific to the tab.
 */
package localauthority.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.map
import com.allatia.horizon.R
import app.rewards.ui.EmptyDataViewConfig
import app.rewards.ui.EmptyDataViewContent
import app.localauthority.summary.RecommendCategoriesMapper
import app.localauthority.summary.LocalAuthorityEvent
import app.localauthority.summary.LocalAuthoritySummaryViewModel
import app.localauthority.summary.RecyclingCategoriesMapper
import app.localauthority.summary.SchemeCategoryGrid
import app.localauthority.summary.SummaryAnalyticsEvent

@Composable
fun LocalAuthoritySchemeView(
    viewModel: LocalAuthoritySummaryViewModel,
    tabItemType: TabItemType,
    onEvent: ((LocalAuthorityEvent) -> Unit)?,
) {
    // Starts as false, so before the first emission an empty tab shows its empty-data view rather
    // than the spinner.
    val isUpdating by viewModel.isUpdating.observeAsState(initial = false)
    // Each source is mapped into grid items and observed with an empty initial value, so until its
    // LiveData emits, the tab looks empty.
    val recyclingCategories by viewModel.selneRex.map(
        RecyclingCategoriesMapper()
    ).observeAsState(emptyList())
    val foodWasteCategories by viewModel.foodWasteScheme.map(
        RecommendCategoriesMapper()
    ).observeAsState(emptyList())
    // INFO has no categories of its own, so that tab always falls through to the empty-data
    // branch.
    val schemeCategories = when (tabItemType) {
        TabItemType.INFO -> {
            emptyList()
        }
        TabItemType.RECYCLING -> {
            recyclingCategories
        }
        TabItemType.FOOD_WASTE -> {
            foodWasteCategories
        }
    }

    if (schemeCategories.isNotEmpty()) {
        SchemeCategoryGrid(schemeCategories = schemeCategories) {
            // onEvent is optional; when it is null the tap is still tracked, but no event is sent.
            onEvent?.invoke(LocalAuthorityEvent.DidTapSchemeItem(schemeItem = it))
            viewModel.trackEvent(SummaryAnalyticsEvent.TAPPED_SCHEME_ITEM_DETAIL, null)
        }
    } else {
        Column(
            modifier = Modifier,
        ) {
            // This weight of 0.7 and the weight of 1 at the bottom split the Column's spare
            // height, so the content sits above centre: with 170dp spare, 70dp goes above and
            // 100dp below.
            Spacer(modifier = Modifier.weight(0.7f))
            // isUpdating takes priority, so a tab with no categories shows the spinner instead of
            // its empty message while an update runs.
            if (isUpdating) {
                // show loading indicator
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.four_unit)))
                CircularProgressIndicator(
                    color = colorResource(id = R.color.leaf),
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.cloud)
                        )
                        .wrapContentWidth()
                        .padding(
                            top = dimensionResource(id = R.dimen.four_unit),
                            bottom = dimensionResource(id = R.dimen.two_unit)
                        ),
                )
            } else {
                // Each tab gets its own icon, title and description. Only FOOD_WASTE adds a
                // button, and tapping it sends LocalAuthorityEvent.Refresh through onEvent.
                val emptyDataConfig = when (tabItemType) {
                    TabItemType.INFO -> {
                        EmptyDataViewConfig(
                            emptyDataIconRes = R.drawable.house_with_tree,
                            titleRes = R.string.local_authority_summary_info_empty_title,
                            descriptionRes =
                                R.string.local_authority_summary_info_empty_description
                        )
                    }
                    TabItemType.RECYCLING -> {
                        EmptyDataViewConfig(
                            emptyDataIconRes = R.drawable.recycling_bin,
                            titleRes = R.string.local_authority_summary_recycle_empty_title,
                            descriptionRes =
                                R.string.local_authority_summary_recycle_empty_description
                        )
                    }
                    TabItemType.FOOD_WASTE -> {
                        EmptyDataViewConfig(
                            emptyDataIconRes = R.drawable.food_waste_bin,
                            titleRes = R.string.local_authority_summary_food_waste_empty_title,
                            descriptionRes =
                                R.string.local_authority_summary_food_waste_empty_description,
                            buttonTextRes = R.string.common_contact_us,
                            didTapButton = {
                                onEvent?.invoke(LocalAuthorityEvent.Refresh)
                            }
                        )
                    }
                }
                // The top padding keeps the empty view clear of the weighted spacer above it.
                EmptyDataViewContent.renderEmptyData(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.four_unit)),
                    viewConfig = emptyDataConfig
                )
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
