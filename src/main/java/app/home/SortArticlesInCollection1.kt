/*
 * Suspending function object that returns all articles reordered, with those whose id is in the
 * collection placed last.
 */
package app.home

import com.allatia.horizon.model.content.ContentDisplayable

internal class SortArticlesInCollection1 :
    suspend (List<Any?>, List<ContentDisplayable>) -> List<ContentDisplayable> {

    override suspend fun invoke(
        articleIdsInCollection: List<Any?>,
        allArticles: List<ContentDisplayable>
    ): List<ContentDisplayable> {
        // sortedWith returns a new list and is stable, so each group keeps its input order; an
        // empty input gives an empty list.
        return allArticles.sortedWith(ArticleMembershipComparator1(articleIdsInCollection))
    }
}
