package app.home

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
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.R
import com.allatia.horizon.model.content.ContentDisplayable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.relatedcontent.RelatedArticlesViewConfiguration
import app.relatedcontent.RelatedArticlesViewConfigurationLarge
import relatedcontent.RelatedContent
import app.relatedcontent.RelatedStoriesViewConfigurationLarge
import ui.AppBarWithNavIcon
import ui.captionStyle
import ui.smallStyle

/**
 * Renders one story section; every tap is tracked as ARTICLE_SELECTED before navigating to that
 * article.
 */
@Composable
internal fun ArticleCollectionContent(
    articleCollectionState: List<ContentDisplayable>,
    viewModel: HomeViewModel,
    navigationEvent: (to: HomeAction) -> Unit
) {
    RelatedContent(
        isLoading = false,
        configuration = RelatedArticlesViewConfiguration(),
        items = articleCollectionState,
        onItemSelected = { id ->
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
    // The saved stories are combined but not used, so this list re-emits whenever the saved set
    // changes. Nothing shows until both sources have emitted at least once.
    RelatedContent(
        isLoading = false,
        configuration = RelatedArticlesViewConfigurationLarge(),
        items = viewModel.savedStories
            .asFlow()
            .combine(
                viewModel.featuredStories.asFlow()
            ) { savedStories, featuredStories ->
                featuredStories
            }.asLiveData().observeAsState(emptyList()).value,
        onItemSelected = { id ->
            viewModel.trackEvent(HomeTapEvent.ARTICLE_SELECTED, null)
            navigationEvent(HomeAction.DidTapArticle(id))
        }
    )
}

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
            style = captionStyle(titleBrush, 24.sp)
        )
    }
}

@Composable
internal fun SelectedTitle(viewModel: HomeViewModel) {
    // Shows the greeting for null until greetingState first emits, so the title is never blank
    // while loading.
    val greeting by viewModel
        .greetingState
        .map { it.greeting }
        .observeAsState(viewModel.greetingProvider.greeting(null))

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


@Composable
internal fun MainScreen(
    viewModel: HomeViewModel,
    navigationEvent: (to: HomeAction) -> Unit
) {
    val scaffoldState = rememberScaffoldState()

    // Null until globalRecycleCount first emits; the row then renders as empty text.
    val recycleCount by with(viewModel) {
        Transformations.map(globalRecycleCount) { count ->
            numberFormat.format(count)
        }
    }.observeAsState()

    val popularStoriesTitle by viewModel.popularStoriesTitle.observeAsState()

    // Re-emits the popular list each time saved stories change. Stays empty until both sources
    // have produced a value.
    val popularStories by viewModel
        .savedStories
        .asFlow()
        .combine(
            viewModel.popularStories.asFlow()
        ) { savedStories, stories ->
            stories
        }.asLiveData()
        .observeAsState(emptyList())

    val recentStoriesTitle by viewModel.recentStoriesTitle.observeAsState()

    // Same pairing as the popular list: saved-story changes refresh the recent list too.
    val recentStories by viewModel
        .savedStories
        .asFlow()
        .combine(
            viewModel.recentStories.asFlow()
        ) { savedStories, stories ->
            stories
        }.asLiveData()
        .observeAsState(emptyList())

    val isGreetingVisible by viewModel.greetingState.map { it.isVisible }.observeAsState(false)

    val selectedMessage by viewModel.greetingState.map { it.selectedMessage }.observeAsState()

    val progressCount by viewModel.progressCount.observeAsState(0)

    // Starts loading the screen's data when the screen enters the composition
    DisposableEffect(viewModel) {
        viewModel.viewModelScope.launch { viewModel.loadGreeting() }
        viewModel.viewModelScope.launch { viewModel.loadShortMessages() }
        viewModel.viewModelScope.launch { viewModel.loadRecycleCount() }
        viewModel.viewModelScope.launch { viewModel.loadProgressCount() }
        viewModel.viewModelScope.launch { viewModel.loadPopularStories() }
        viewModel.viewModelScope.launch { viewModel.loadRecentStories() }
        viewModel.viewModelScope.launch { viewModel.loadSavedStories() }
        onDispose { }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithNavIcon(
                navIcon = remember(navigationEvent) {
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
                item { SelectedTitle(viewModel) }
                // The message row exists only while the greeting is visible; a null message
                // renders as empty text.
                if (isGreetingVisible) {
                    item { Text(text = selectedMessage.orEmpty()) }
                }
                item { Text(text = recycleCount.orEmpty()) }
                item { Text(text = progressCount.toString()) }
                item { ArticleCollectionHeader(popularStoriesTitle.orEmpty()) }
                item { ArticleCollectionContent(popularStories, viewModel, navigationEvent) }
                item { ArticleCollectionHeader(recentStoriesTitle.orEmpty()) }
                item { ArticleCollectionContent(recentStories, viewModel, navigationEvent) }
            }
        }
    }
}

@Composable
fun StoryListContent(
    viewModel: HomeViewModel,
    navigationEvent: (to: HomeAction) -> Unit
) {
    // Items come from pairing the latest stories with the latest collections. The list stays empty
    // until both have emitted.
    RelatedContent(
        isLoading = false,
        configuration = RelatedStoriesViewConfigurationLarge(),
        items = viewModel.collections.asFlow()
            .combine(
                viewModel.stories.asFlow()) { collections, stories ->
                    StoriesToDisplay(
                        stories,
                        collections
                    )
            }.asLiveData()
            .observeAsState(emptyList())
            .value,
        onItemSelected = { id ->
            viewModel.trackEvent(HomeTapEvent.STORY_SELECTED, null)
            navigationEvent(HomeAction.DidTapStory(id))
        }
    )
}
