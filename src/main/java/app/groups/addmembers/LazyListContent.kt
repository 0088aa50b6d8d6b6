/*
 * Fills a lazy list with one GroupMemberItem per string in the state's current list, in order; an
 * empty list adds no rows.
 */
package app.groups.addmembers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State

internal class LazyListContent(private val itemsState: State<List<String>>) : Function1<LazyListScope, Unit> {

    override fun invoke(p1: LazyListScope) {
        val persons = itemsState.value
        p1.items(persons) { person ->
            GroupMemberItem(person)
        }
    }
}
