/*
 * Orders articles by whether their id appears in the given list; compareValues ranks false before
 * true, so listed articles sort last.
 */
package app.home

import com.allatia.horizon.model.content.ContentDisplayable

internal class ArticleMembershipComparator1(
    private val articleIdsInCollection: List<Any?>
) : Comparator<Any?> {

    /**
     * Both items must be ContentDisplayable or the cast throws, and contains scans the whole list
     * on every comparison.
     */
    override fun compare(a: Any?, b: Any?): Int =
        compareValues(
            articleIdsInCollection.contains((a as ContentDisplayable).id),
            articleIdsInCollection.contains((b as ContentDisplayable).id)
        )
}
