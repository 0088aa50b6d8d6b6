/*
 * Turns a per-item mapper into an index-based one by mapping items[index]; an index out of range
 * throws.
 */
package gallarix

import com.allatia.horizon.model.labels.Label

class IndexedItemMapper(
    private val mapper: (Any) -> Any?,
    private val items: List<Label>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
