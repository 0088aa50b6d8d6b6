/*
 * Looks up the item at the given list index and returns what the content function yields for it.
 */
package app.localauthority.summary

class IndexedItemContentFunction(
    private val items: List<Any>,
    private val contentFunction: (Any) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentFunction(item)
    }
}
