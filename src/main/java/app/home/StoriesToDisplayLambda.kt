/*
 * Orders stories for display: oldest published first, with saved stories moved after the unsaved
 * ones.
 */
package app.home

import com.allatia.horizon.model.content.ContentDisplayable

class StoriesToDisplayLambda :
    suspend (List<String>, List<ContentDisplayable>) -> List<ContentDisplayable> {

    class PublishedComparator : Comparator<ContentDisplayable> {
        override fun compare(o1: ContentDisplayable, o2: ContentDisplayable): Int =
            compareValues(o1.published, o2.published)
    }

    // Stories whose id is in the list sort after the others
    class SavedFirstComparator(private val savedIds: List<String>) :
        Comparator<ContentDisplayable> {
        override fun compare(o1: ContentDisplayable, o2: ContentDisplayable): Int =
            compareValues(
                savedIds.contains(o1.id),
                savedIds.contains(o2.id)
            )
    }

    /**
     * sortedWith is stable, so the second sort keeps published order within each group; for
     * example, saved A published at 2, B at 3 and C at 1 come out as C, B, A.
     */
    override suspend fun invoke(
        savedIds: List<String>,
        allStories: List<ContentDisplayable>
    ): List<ContentDisplayable> =
        allStories.sortedWith(PublishedComparator()).sortedWith(SavedFirstComparator(savedIds))
}
