package app.community

// Applies the mapper to the item at the given list index.
internal class ListItemMapper(
    private val items: List<Any>,
    private val mapper: (Any?) -> Any?
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException if index is outside items.
        val item = items[index]
        return mapper(item)
    }
}
