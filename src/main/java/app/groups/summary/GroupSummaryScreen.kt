/*
 * Builds the group summary screen: a bottom sheet scaffold whose body is a lazy list from
 * ScreenContentBuilder, plus a scrim and a snackbar host. A disposable effect keyed on the view
 * model sets the admin flag and launches five loaders in the view model scope; these post into
 * LiveData that the composables observe, and they are cancelled on dispose. Errors posted to the
 * view model appear as a snackbar and are reset to null once it closes.
 */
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
import androidx.lifecycle.map
import app.community.CommunityAudience
import app.dashboard.analytics.SortedDataContent
import app.relatedcontent.ProductCard
import app.relatedcontent.RelatedContentArticlesViewConfigurationLarge
import app.relatedcontent.ShowLinkable
import app.rewards.ui.StatCard
import app.rewards.ui.titleWithSubtitle
import com.allatia.horizon.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewModelScope
import app.rewards.ui.CommunityHeader
import app.rewards.ui.SnackbarHost
import app.itemlist.ItemList
import app.itemlist.BottomSheetItemConfig
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.allatia.horizon.model.analytics.SortedData
import com.allatia.horizon.model.groups.AccessType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Reads the fixed group directly instead of observing LiveData; with a null group the name is
 * blank and the image and member count are null.
 */
@Composable
fun GroupSummaryHeader(viewModel: GroupSummaryViewModel) {
    Box {
        CommunityHeader(
            Modifier.height(260.dp),
            painterResource(id = R.drawable.trees_pattern_background),
            80.0F,
            viewModel.group?.headerImageURLString,
            viewModel.group?.name.orEmpty(),
            viewModel.group?.numberOfMembers
        )
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun GroupSummaryScreen(
    viewModel: GroupSummaryViewModel,
    navigationEvent: (NavigationEvent) -> Unit
) {

    val pagerState = rememberPagerState()
    val scaffoldState = rememberBottomSheetScaffoldState()
    val scope = rememberCoroutineScope()

    val sections = listOf(
        StatsTab(viewModel = viewModel, navigationEvent = navigationEvent),
        MembersTab(viewModel)
    )

    // Whether the group actions are available, derived from the admin flag
    val canShowActions = viewModel.isAdmin.map { admin ->
        admin == true || viewModel.group?.accessType != AccessType.publicRestricted
    }.observeAsState(false)
    // Stays false until the effect below posts an admin role, and decides whether the sheet gets
    // the invite button; canShowActions is also true for non-admins whose group access type isn't
    // publicRestricted.
    val isAdmin by viewModel.isAdmin.observeAsState(false)

    // Null means no pending error; a non-null error becomes a snackbar below.
    val error = viewModel.errors.observeAsState()
    error.value?.also {

        val text = stringResource(id = it.messageRes)

        // Keyed on the message text, so a different error cancels the running snackbar and shows
        // the new one.
        LaunchedEffect(text) {
            val snackbar = scaffoldState.snackbarHostState.showSnackbar(
                text,
                duration = SnackbarDuration.Short
            )

            // Either outcome clears the error so this block leaves composition, and a later post
            // of the same error starts a fresh effect; setting value directly works because the
            // effect runs on the main thread.
            when (snackbar) {
                SnackbarResult.Dismissed -> viewModel.errors.value = null
                SnackbarResult.ActionPerformed -> viewModel.errors.value = null
            }
        }

    }

    // Runs once per view model instance; a new instance disposes the old effect, cancelling its
    // loaders, before starting again.
    DisposableEffect(viewModel) {
        val group = viewModel.group
        val loaders = mutableListOf<Job>()
        // No loader is launched here, so onDispose has nothing to cancel.
        if (group?.id == null) {
            viewModel.errors.postValue(GroupSummaryError.GENERIC_ERROR)
            viewModel.trackEvent(GroupSummaryEvent.LIFECYCLE_ERROR_GROUP_ID_NULL, null)
        } else {
            val userId = viewModel.authRepository.getCurrentUserId()
            if (userId != null) {
                // A user missing from userRoles gives a null role and posts false; a missing user
                // id leaves isAdmin at false.
                val role = group.userRoles[userId]
                viewModel.isAdmin.postValue(role?.admin == true)
            }
            // Separate coroutines in the view model scope run the loaders concurrently until
            // this screen leaves composition.
            loaders += viewModel.viewModelScope.launch { AnalyticsLoaderJob(viewModel).run() }
            loaders += viewModel.viewModelScope.launch { MembersLoaderJob(viewModel).run() }
            // Both fetch classes dereference viewModel.group with !!, which holds because this
            // branch needs a non-null group id.
            loaders += viewModel.viewModelScope.launch { GroupArticlesFetch(viewModel).fetch() }
            // collectLatest returns only when its flow completes, so these jobs keep posting
            // updates until then or until onDispose cancels them.
            loaders += viewModel.viewModelScope.launch { CustomDisposeCountersFetch(viewModel).fetch() }
            loaders += viewModel.viewModelScope.launch { InvitesLoaderJob(viewModel).run() }
        }
        // DisposableEffect must return onDispose. The loaders started here are cancelled.
        onDispose {
            // viewModelScope outlives this composition, so without cancelling, the jobs would keep
            // collecting until the view model is cleared.
            loaders.forEach { it.cancel() }
        }
    }

    // A peek height of 0 hides the collapsed sheet completely, so its items show only while it is
    // expanded.
    BottomSheetScaffold(
        sheetContent = {
            // Bottom sheet actions; the help button is shown to everyone
            val buttons = mutableListOf(
                BottomSheetItemConfig(
                    R.drawable.ic_help,
                    stringResource(id = R.string.common_need_help_text),
                    didSelectItem = NeedHelpClick(navigationEvent, viewModel)
                )
            )

            // Add a button to manage the group members only if the user is an admin
            if (isAdmin) {
                // Index 0 puts the invite action first: an admin sees invites then help, anyone
                // else only help.
                buttons.add(
                    0,
                    BottomSheetItemConfig(
                        R.drawable.ic_email,
                        stringResource(id = R.string.group_view_members_primary_button),
                        didSelectItem = InvitesButtonClick(navigationEvent, viewModel)
                    )
                )
            }

            ItemList(Modifier.padding(bottom = 60.dp), buttons)
        },
        scaffoldState = scaffoldState,
        snackbarHost = {
            // The snackbar is drawn inside the content instead
            scaffoldState.snackbarHostState
        },
        sheetGesturesEnabled = true,
        sheetPeekHeight = 0.dp
    ) {
        // Later children draw over earlier ones, so the snackbar host sits above the list, while
        // the scrim's zIndex of 1 lifts it above both.
        Box(
            Modifier
                .navigationBarsPadding()
                .fillMaxSize()
                .background(colorResource(id = R.color.cloud))
        ) {
            if (scaffoldState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
                // Dims the content behind the open sheet; a tap closes the sheet
                Box(
                    Modifier
                        .fillMaxSize()
                        .zIndex(1.0F)
                        .background(Color.Black.copy(alpha = 0.7F))
                        .clickable(onClick = ScrimClickAction(scope, scaffoldState, viewModel))
                )
            }
            // ScreenContentBuilder receives State objects rather than their values, so its reads
            // pick up later changes.
            LazyColumn(
                content = ScreenContentBuilder(
                    scaffoldState,
                    canShowActions,
                    pagerState,
                    viewModel,
                    sections,
                    navigationEvent,
                    scope
                )
            )
            SnackbarHost(
                Modifier.padding(vertical = dimensionResource(id = R.dimen.four_unit)),
                scaffoldState.snackbarHostState
            )
        }
    }
}

/**
 * Shows the custom counter card when one with data has been posted, otherwise the dispose counters
 * through SortedDataContent; both paths end with renderScreen.
 */
class StatsTab(
    override val index: Int = 1,
    private val viewModel: GroupSummaryViewModel,
    private val navigationEvent: (NavigationEvent) -> Unit,
) : SummaryTab {

    /**
     * A getter, so each read builds a new lambda observing customCounter, which
     * CustomDisposeCountersFetch fills.
     */
    override val content: @Composable () -> Unit
        get() = {
            val customEnabled = viewModel.customCounter.observeAsState().value

            if (customEnabled != null && customEnabled.hasData()) {
                // Until the fetch posts, customCounter is null and the else branch is shown
                // instead.
                Column {
                    // cardTapped does nothing, and a missing prefix or suffix shows as no text.
                    StatCard(
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.two_unit)),
                        iconRes = R.drawable.care,
                        counterValue = customEnabled.amountTypeString()!!,
                        topText = customEnabled.amountExplanationPrefix ?: "",
                        bottomText = customEnabled.amountExplanationSuffix ?: "",
                        cardTapped = {}
                    )

                    renderScreen(viewModel = viewModel)
                }
            } else {
                // Each posted counters value is summed by material before SortedDataContent
                // receives it.
                val filteredDataForDisplay = viewModel.disposeCounters.map { counters ->
                    SortedData(disposeCounters = counters)
                }
                // isLoading stays unset until something posts to it.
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

    /**
     * Articles row headed with the group name, then the featured link.
     */
    @Composable
    fun renderScreen(
        viewModel: GroupSummaryViewModel
    ) {
        // Starts as an empty list, so the row stays hidden until GroupArticlesFetch posts; with no
        // articleIds it never does.
        val articles = viewModel.articles.observeAsState(emptyList()).value
        val groupNameMaybe = viewModel.groupName.observeAsState().value

        Column {
            // groupName comes from group?.name, so a group without a name hides the row even when
            // articles exist.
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
                    item(content = SummaryTwoUnitSpacer.twoUnitSpacer)
                    items(articles) { article ->
                        ProductCard(
                            content = article.toContentDisplayable(),
                            viewConfiguration = RelatedContentArticlesViewConfigurationLarge(),
                            didTapCard = ArticleClick(onArticleClick = navigationEvent, article = article)
                        )
                    }
                }
            }

            // Read straight from the group, so the link shows even when the article row is hidden.
            val featuredLink = viewModel.group?.featuredLink
            if (featuredLink != null) {
                ShowLinkable(
                    link = featuredLink,
                    didTapView = { link ->
                        navigationEvent(NavigationEvent.DidTapFeaturedLink(link = link))
                    }
                )
            }
        }
    }
}
