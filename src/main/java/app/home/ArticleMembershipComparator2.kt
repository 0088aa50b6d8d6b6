/*
 * Sorts articles so that those whose id is missing from the list come before those whose id is in
 * it.
 */
package app.home

import com.allatia.horizon.model.content.ContentDisplayable

internal class ArticleMembershipComparator2(
    private val articleIdsInCollection: List<Any?>
) : Comparator<Any?> {
    /**
     * For ids [5], comparing id 5 with id 7 gives compareValues(true, false) = 1, so id 7 comes
     * first.
     */
    override fun compare(o1: Any?, o2: Any?): Int = compareValues(
        articleIdsInCollection.contains((o1 as ContentDisplayable).id),
        articleIdsInCollection.contains((o2 as ContentDisplayable).id)
    )
}
