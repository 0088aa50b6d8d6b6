/*
 * Loads the group's articles from the articles collection, newest published first, and posts each
 * emitted non-null list to viewModel.articles while fetch suspends collecting.
 */
package app.groups.summary

import app.firestore.ArticleListMapper
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

class GroupArticlesFetch(
    private val viewModel: GroupSummaryViewModel
) {
    
    suspend fun fetch() {
        // Requires a non-null group; with no articleIds nothing is queried and articles stays
        // unset, since Firestore rejects an empty whereIn list.
        val group = viewModel.group!!
        // articles
        if(group.articleIds.isNotEmpty()) {
            val query = viewModel.contentRepository.db
                .collection("articles")
                .whereIn(FieldPath.documentId(),
                    group.articleIds
                ).orderBy(
                    "published",
                    Query.Direction.DESCENDING
                )
            val flowOfArticleList =
                query.queryFlow(ArticleListMapper)
            val articleList = flowOfArticleList.filterNotNull()
            articleList.collectLatest { articles ->
                viewModel.articles.postValue(articles)
            }
        }
    }
}
