/*
 * Builds the home screen as lazy list entries in one fixed order, with sticky headers between
 * sections. Each optional section is decided by reading a State value here in the builder, not
 * inside the item, so the set of entries follows those values whenever this builder runs again.
 * Every item gets the same view model and click callback.
 */
package app.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.Column
import com.allatia.horizon.model.content.ContentDisplayable

@ExperimentalFoundationApi
fun LazyListScope.HomeScreenContent(
    viewModel: HomeViewModel,
    userName: State<String?>,
    onItemClick: (HomeAction) -> Unit,
    storyState: State<Int>,
    linkTapCountState: State<Boolean>,
    unreadCount: State<String?>,
    storiesState: State<List<ContentDisplayable>>,
    messageCountText: State<String?>,
    stories: State<List<ContentDisplayable>>,
    tapCountText: State<String?>
) {
    stickyHeader { StickyHeaderItem(viewModel) }
    userName.value?.let {
        item {
            RecyclingCounterItem(it, viewModel, onItemClick)
        }
    }
    // Only a positive count adds the stories row; zero or a negative count leaves it out.
    if (storyState.value > 0) {
        item {
            HomeStoriesItem(storyState, viewModel, onItemClick)
        }
    }
    stickyHeader { storiesHeaderLambda() }
    item {
        HomeSectionItem(viewModel, onItemClick)
    }
    if (linkTapCountState.value)
        item { HomeButtonItem(viewModel, onItemClick) }
    stickyHeader { articlesHeaderLambda() }
    item {
        HomeListItem(viewModel, onItemClick)
    }
    // A non-null title adds both a header and its collection; null leaves out the pair.
    unreadCount.value?.let { title ->
        stickyHeader {
            StickyHeaderItem2(title)
        }
        item {
            StoriesItemContent(
                viewModel,
                onItemClick,
                storiesState
            )
        }
    }
    messageCountText.value?.let { title ->
        stickyHeader {
            StickyHeaderContent(title)
        }
        item {
            StoriesSectionContent(
                viewModel,
                onItemClick,
                stories
            )
        }
    }
    tapCountText.value?.let {
        item {
            GreetingContent(it, viewModel)
        }
    }
    // SayHelloItem takes a column scope as an argument, so it is wrapped in a Column to supply
    // one.
    item {
        Column {
            SayHelloItem(
                columnScope = this,
                viewModel,
                onNavigate = onItemClick
            )
        }
    }
    item(
        content = spacerItemLambda
    )
}
