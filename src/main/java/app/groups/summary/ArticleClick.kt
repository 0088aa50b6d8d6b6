/*
 * Turns a string-taking click callback into a navigation event for one fixed article, ignoring the
 * string.
 */
package app.groups.summary

import com.allatia.horizon.model.content.Article

class ArticleClick(
    val onArticleClick: (NavigationEvent) -> Unit,
    val article: Article,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        onArticleClick(NavigationEvent.DidTapArticle(article))
    }
}
