/*
 * Reorders all articles so that any whose id is in the display list end up after the rest.
 */
package app.home

import com.allatia.horizon.model.content.ContentDisplayable

internal class SortArticlesToDisplay :
    suspend (List<Any?>, List<ContentDisplayable>) -> List<ContentDisplayable> {

    override suspend fun invoke(
        articleIdsToDisplay: List<Any?>,
        allArticles: List<ContentDisplayable>
    ): List<ContentDisplayable> {
        // The input list is left unchanged, and with an empty id list the original order is kept.
        return allArticles.sortedWith(ArticleMembershipComparator3(articleIdsToDisplay))
    }
}
