/*
 * Maps a list of articles to displayable items and posts them to featuredStories, replacing its
 * previous value.
 */
package app.home

import com.allatia.horizon.model.content.Article

internal class ArticlesMapper(
    private val viewModel: HomeViewModel
) : suspend (List<Article>) -> Unit {
    override suspend fun invoke(articles: List<Article>) {
        viewModel.featuredStories.postValue(articles.map(Article::toContentDisplayable))
    }
}
