/*
 * Composables for the home feature that render article and story lists, headers and the main home
 * screen from HomeViewModel state. LiveData from the view model is often turned into flows,
 * combined, turned back into LiveData and observed as Compose state, so the UI redraws when a
 * source emits. Taps are first tracked through the view model and then sent as a HomeAction to the
 * caller's navigationEvent callback. MainScreen starts the view model's loaders in a
 * DisposableEffect when it enters the composition and cancels them when it leaves.
 */
package app.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.R
import com.allatia.horizon.model.content.ContentDisplayable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.relatedcontent.RelatedContentArticlesViewConfiguration
import app.relatedcontent.RelatedContentArticlesViewConfigurationLarge
import app.relatedcontent.RelatedContent
import app.relatedcontent.RelatedContentStoriesViewConfigurationLarge
import app.rewards.ui.AppBarWithDrawer
import app.rewards.ui.brushStyle
import app.rewards.ui.smallStyle

/**
 * Shows a list the caller supplies, using the standard article layout. It observes no view model
 * state, so the list changes only when the caller recomposes with a new one. A tap is tracked as
 * ARTICLE_SELECTED before navigation is requested with the tapped id.
 */
@Composable
internal fun ArticleCollectionContent(
    articleCollectionState: List<ContentDisplayable>,
    viewModel: HomeViewModel,
    navigationEvent: (to: HomeAction) -> Unit
) {
    RelatedContent(
        isLoading = false,
        relatedContentDisplayable = articleCollectionState,
        viewConfiguration = RelatedContentArticlesViewConfiguration(),
        didTapContent = { id ->
            viewModel.trackEvent(HomeTapEvent.ARTICLE_SELECTED, null)
            navigationEvent(HomeAction.DidTapArticle(id))
        }
    )
}

@Composable
fun ArticleListContent(
    viewModel: HomeViewModel,
    navigationEvent: (to: HomeAction) -> Unit
) {
    // Because the featured list is combined with savedStories, it appears only after both flows
    // have emitted once. It is sent again each time saved stories change, even though only the
    // featured value is passed on. Until then the empty list is shown.
    RelatedContent(
        isLoading = false,
        viewConfiguration = RelatedContentArticlesViewConfigurationLarge(),
        relatedContentDisplayable = viewModel.savedStories
            .asFlow()
            .combine(
                viewModel.featuredStories.asFlow()
            ) { savedStories, featuredStories ->
                featuredStories
            }.asLiveData().observeAsState(emptyList()).value,
        didTapContent = { id ->
            viewModel.trackEvent(HomeTapEvent.ARTICLE_SELECTED, null)
            navigationEvent(HomeAction.DidTapArticle(id))
        }
    )
}

/**
 * Full-width title band on the cloud background. The text is painted with a leaf-to-sky linear
 * gradient at 24 sp, with four units of padding above and one below.
 */
@Composable
internal fun ArticleCollectionHeader(articleCollectionTitle: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.cloud))
    ) {
        val titleBrush = Brush.linearGradient(
            listOf(colorResource(R.color.leaf), colorResource(R.color.sky))
        )
        Text(
            text = articleCollectionTitle,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.two_unit),
                top = dimensionResource(R.dimen.four_unit),
                end = dimensionResource(R.dimen.two_unit),
                bottom = dimensionResource(R.dimen.one_unit)
            ),
            textAlign = TextAlign.Left,
            style = brushStyle(titleBrush, 24.sp)
        )
    }
}

@Composable
internal fun SelectedTitle(viewModel: HomeViewModel) {
    // The starting value comes from buildGreeting(null), so a greeting is shown before
    // greetingState has emitted.
    val greeting by viewModel
        .greetingState
        .map { it.greeting }
        .observeAsState(viewModel.greetingGenerator.buildGreeting(null))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.cloud))
    ) {
        Text(
            text = greeting,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.two_unit)),
            textAlign = TextAlign.Left,
            style = smallStyle()
        )
    }
}


/**
 * Gathers every piece of state the home list needs and hands it to HomeScreenContent inside a
 * LazyColumn. Each value is observed as Compose State, so the screen recomposes when any source
 * changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun MainScreen(
    viewModel: HomeViewModel,
    navigationEvent: (to: HomeAction) -> Unit
) {
    val scaffoldState = rememberScaffoldState()

    // Null until globalRecycleCount first emits; the counter card is left out until then.
    val recycleCount = with(viewModel) {
        globalRecycleCount.map { count ->
            numberFormat.format(count)
        }
    }.observeAsState()

    val popularStoriesTitle = viewModel.popularStoriesTitle.observeAsState()

    // As in ArticleListContent, popular stories appear only once savedStories has also emitted,
    // and they are emitted again when it changes. An empty list is used before that.
    val popularStories = viewModel
        .savedStories
        .asFlow()
        .combine(
            viewModel.popularStories.asFlow()
        ) { savedStories, stories ->
            stories
        }.asLiveData()
        .observeAsState(emptyList())

    val recentStoriesTitle = viewModel.recentStoriesTitle.observeAsState()

    // Same pattern for recent stories.
    val recentStories = viewModel
        .savedStories
        .asFlow()
        .combine(
            viewModel.recentStories.asFlow()
        ) { savedStories, stories ->
            stories
        }.asLiveData()
        .observeAsState(emptyList())

    // Defaults to false until greetingState emits.
    val isGreetingVisible = viewModel.greetingState.map { it.isVisible }.observeAsState(false)

    val selectedMessage = viewModel.greetingState.map { it.selectedMessage }.observeAsState()

    // Starts at 0 before the first emission.
    val progressCount = viewModel.progressCount.observeAsState(0)

    // Starts loading the screen's data when the screen enters the composition
    // and stops it when the screen leaves the composition
    DisposableEffect(viewModel) {
        // These jobs run in viewModelScope, which outlives the composable. Cancelling them in
        // onDispose stops them once the screen is gone. Because the effect is keyed on viewModel,
        // all seven jobs restart if a different view model is passed in.
        val jobs = listOf(
            viewModel.viewModelScope.launch { OnStartListener(viewModel)() },
            viewModel.viewModelScope.launch { viewModel.loadStories() },
            viewModel.viewModelScope.launch { DisposeCountersListener(viewModel)() },
            viewModel.viewModelScope.launch { viewModel.setupArticlesListener() },
            viewModel.viewModelScope.launch { viewModel.setupFeaturedArticlesListener() },
            viewModel.viewModelScope.launch { viewModel.setupPackagingListener() },
            viewModel.viewModelScope.launch { viewModel.setupStoriesListener() },
        )
        onDispose { jobs.forEach { it.cancel() } }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithDrawer(
                drawerAction = remember(navigationEvent) {
                    { navigationEvent(HomeAction.DidTapProfile) }
                }
            )
        },
        snackbarHost = { scaffoldState.snackbarHostState }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .statusBarsPadding()
                .navigationBarsPadding()
                .fillMaxSize()
                .background(colorResource(R.color.cloud))
        ) {
            LazyColumn(
                modifier = Modifier.background(colorResource(R.color.cloud), RectangleShape),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Passes State holders rather than their current values.
                HomeScreenContent(
                    viewModel = viewModel,
                    userName = recycleCount,
                    onItemClick = navigationEvent,
                    storyState = progressCount,
                    linkTapCountState = isGreetingVisible,
                    unreadCount = popularStoriesTitle,
                    storiesState = popularStories,
                    messageCountText = recentStoriesTitle,
                    stories = recentStories,
                    tapCountText = selectedMessage
                )
            }
        }
    }
}

/**
 * Builds the story list from collections and stories together. StoriesToDisplayLambda turns each
 * pair of latest values into the displayed list, and the list is recomputed whenever either source
 * emits. It stays empty until both have emitted. Taps are tracked as STORY_SELECTED.
 */
@Composable
fun StoryListContent(
    viewModel: HomeViewModel,
    navigationEvent: (to: HomeAction) -> Unit
) {
    RelatedContent(
        isLoading = false,
        viewConfiguration = RelatedContentStoriesViewConfigurationLarge(),
        relatedContentDisplayable = viewModel.collections.asFlow()
            .combine(
                viewModel.stories.asFlow()) { collections, stories ->
                    StoriesToDisplayLambda()(
                        collections,
                        stories
                    )
            }.asLiveData()
            .observeAsState(emptyList())
            .value,
        didTapContent = { id ->
            viewModel.trackEvent(HomeTapEvent.STORY_SELECTED, null)
            navigationEvent(HomeAction.DidTapStory(id))
        }
    )
}
