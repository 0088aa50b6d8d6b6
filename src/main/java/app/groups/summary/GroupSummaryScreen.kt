package app.groups.summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Transformations
import app.community.CommunityAudience
import app.dashboard.analytics.SortedDataContent
import app.relatedcontent.ProductCard
import app.relatedcontent.RelatedContentArticlesViewConfigurationLarge
import app.relatedcontent.ShowLinkable
import app.rewards.ui.StatCard
import app.rewards.ui.titleWithSubtitle
import com.allatia.horizon.R

class GroupSummaryScreen(
    override val tabType: GroupSummaryTab = GroupSummaryTab.Stats,
    private val viewModel: GroupSummaryViewModel,
    private val navigationEvent: (GroupSummaryNavigationEvent) -> Unit,
) : SummaryTab {

    override fun getContent(): @Composable () -> Unit {
        return {
            // Null until the first custom counter is posted. The sorted-data layout shows first
            // and can switch once a counter with data arrives.
            val customEnabled = viewModel.customCounter.observeAsState().value

            if (customEnabled != null && customEnabled.hasData()) {
                Column {
                    // Shown only when hasData() is true. A missing explanation prefix or suffix
                    // renders as empty text.
                    StatCard(
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.two_unit)),
                        iconRes = R.drawable.care,
                        counterValue = customEnabled.amountTypeString()!!,
                        topText = customEnabled.amountExplanationPrefix ?: "",
                        bottomText = customEnabled.amountExplanationSuffix ?: "",
                        cardTapped = {}
                    )

                    // Both branches end with renderScreen, so articles and the featured link
                    // appear under either layout.
                    renderScreen(viewModel = viewModel)
                }
            } else {
                // Each posted counters value is sorted alphabetically before SortedDataContent
                // receives it.
                val filteredDataForDisplay = Transformations.map(viewModel.disposeCounters) { counters ->
                    sortDisplayDataAlphabetically(disposeCounters = counters)
                }
                SortedDataContent(
                    scopeState = CommunityAudience.GROUP,
                    sortedData = filteredDataForDisplay,
                    content = {
                        renderScreen(viewModel = viewModel)
                    },
                    loading = viewModel.isLoading
                )
            }
        }
    }

    @Composable
    fun renderScreen(
        viewModel: GroupSummaryViewModel
    ) {
        val articles = viewModel.articles.observeAsState(emptyList()).value
        val groupNameMaybe = viewModel.groupName.observeAsState().value

        Column {
            // The header's format string needs the group name, so the whole article row is hidden
            // while the name is null or the list is empty.
            if (articles.isNotEmpty() && groupNameMaybe != null) {
                titleWithSubtitle(
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.one_unit)),
                    title = stringResource(
                        R.string.group_summary_articles_header,
                        groupNameMaybe
                    )
                )
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimensionResource(R.dimen.one_unit)),
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(id = R.dimen.two_unit)
                    )
                ) {
                    // The leading spacer insets the first card, and spacedBy still adds its
                    // two-unit gap after it.
                    item { twoUnitSpacer() }
                    items(articles) { article ->
                        ProductCard(
                            content = article.toContentDisplayable(),
                            viewConfiguration = RelatedContentArticlesViewConfigurationLarge(),
                            didTapCard = ArticleClick(viewModel = viewModel, article = article)
                        )
                    }
                }
            }

            // Read straight from group rather than from LiveData, so it stays fixed for this view
            // model.
            val featuredLink = viewModel.group?.featuredLink
            if (featuredLink != null) {
                ShowLinkable(
                    link = featuredLink,
                    didTapView = { link ->
                        navigationEvent(GroupSummaryNavigationEvent.DidTapFeaturedLink(linkable = link))
                    }
                )
            }
        }
    }
}
