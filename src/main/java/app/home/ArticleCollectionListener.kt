/*
 * Reports the collection's title, then follows a query for articles whose collections array
 * contains collectionId. Each non-null result list is mapped to displayable items and passed to
 * onArticlesLoaded. invoke suspends for as long as the query flow keeps emitting, and
 * collectLatest cancels an unfinished handler when a newer list arrives.
 */
package app.home

import app.firestore.ArticleListMapper
import app.firestore.queryFlow
import com.allatia.horizon.model.content.Article
import com.allatia.horizon.model.content.ArticleCollection
import com.allatia.horizon.model.content.ContentDisplayable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ArticleCollectionListener(
    private val viewModel: HomeViewModel,
    private val collectionId: String,
    private val onTitleChanged: (String) -> Unit,
    private val onArticlesLoaded: (List<ContentDisplayable>) -> Unit
) : suspend (ArticleCollection) -> Unit {
    override suspend fun invoke(articleCollection: ArticleCollection) {
        // A null or empty title never reaches onTitleChanged, so the title shown before stays in
        // place.
        articleCollection.title
            ?.takeIf { it.isNotEmpty() }
            ?.let { onTitleChanged(it) }

        val articlesQuery = viewModel.contentRepository.db
            .collection("articles")
            .whereArrayContains("collections", collectionId)

        articlesQuery.queryFlow(ArticleListMapper).filterNotNull().collectLatest { articleList ->
            onArticlesLoaded(articleList.map(Article::toContentDisplayable))
        }
    }
}
