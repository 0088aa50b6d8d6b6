/*
 * Looks up the item at an index and returns mapper's result for it.
 */
package app.itemlist

class IndexedItemMapper(private val items: List<Any?>, private val mapper: Function1<Any?, Any?>) :
    Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return mapper(item)
    }
}
