package app.product.sections

// Maps an item index to the content type of the item at that index.
class ItemKeyMapper(
    private val items: List<Any>,
    private val keySelector: (Any) -> Any?
) : (Int) -> Any? {

    /**
     * The caller's count must equal items.size, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any? = keySelector(items[p1])
}
