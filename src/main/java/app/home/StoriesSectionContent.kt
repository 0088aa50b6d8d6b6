/*
 * Reading stories.value here subscribes this composable, so a new list recomposes it as article
 * collection content.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.allatia.horizon.model.content.ContentDisplayable

@Composable
fun StoriesSectionContent(
    viewModel: HomeViewModel,
    onItemClick: (HomeAction) -> Unit,
    stories: State<List<ContentDisplayable>>
) = ArticleCollectionContent(stories.value, viewModel, onItemClick)
