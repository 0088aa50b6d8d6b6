/*
 * Streams the articles collection, newest published first, into ArticlesMapper and skips null
 * results; collectLatest drops unfinished handling when a newer snapshot arrives.
 */
package app.home

import app.firestore.ArticleListMapper
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

suspend fun HomeViewModel.setupArticlesListener() {
    val articles =
        contentRepository
            .db
            .collection("articles")
            .orderBy("published", Query.Direction.DESCENDING)
            .queryFlow(ArticleListMapper)

    articles.filterNotNull().collectLatest(ArticlesMapper(this))
}
