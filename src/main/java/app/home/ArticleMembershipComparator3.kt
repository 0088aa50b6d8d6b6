/*
 * Ranks items by whether their id is in the display list, with ids that are not found comparing
 * lower.
 */
package app.home

import com.allatia.horizon.model.content.ContentDisplayable

internal class ArticleMembershipComparator3(
    private val articleIdsToDisplay: List<Any?>
) : Comparator<Any?> {
    /**
     * Two items that are both present, or both absent, compare as 0.
     */
    override fun compare(o1: Any?, o2: Any?): Int = compareValues(
        articleIdsToDisplay.contains((o1 as ContentDisplayable).id),
        articleIdsToDisplay.contains((o2 as ContentDisplayable).id)
    )
}
