/*
 * Reads the current story list during composition and renders it as article collection content.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.allatia.horizon.model.content.ContentDisplayable

@Composable
fun StoriesItemContent(
    viewModel: HomeViewModel,
    onItemClick: (HomeAction) -> Unit,
    stories: State<List<ContentDisplayable>>
) =
    ArticleCollectionContent(stories.value, viewModel, onItemClick)
