/*
 * Returns the articles sorted so that ids absent from the collection come first and ids present in
 * it come last.
 */
package app.home

import com.allatia.horizon.model.content.ContentDisplayable

internal class SortArticlesInCollection2 :
    suspend (List<Any?>, List<ContentDisplayable>) -> List<ContentDisplayable> {

    override suspend fun invoke(
        articleIdsInCollection: List<Any?>,
        allArticles: List<ContentDisplayable>
    ): List<ContentDisplayable> {
        // Stable sort: for ids [2] and articles with ids 2, 3, 4, the result order is 3, 4, 2.
        return allArticles.sortedWith(ArticleMembershipComparator2(articleIdsInCollection))
    }
}
