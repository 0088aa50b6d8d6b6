/*
 * Turns a list index into a key by passing the item at that index to the key mapper.
 */
package app.community

class IndexedItemMapper(
    private val items: List<Any?>,
    keyMapper: NullKeyProvider,
) : (Int) -> Any? {
    private val keyMapper: (Any?) -> Any? = keyMapper

    override fun invoke(index: Int): Any? {
        return keyMapper(items[index])
    }
}
