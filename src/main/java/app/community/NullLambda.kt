package app.community

// Yields null for every list item.
object NullLambda : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item maps to null.
     */
    override operator fun invoke(item: Any?): Any? {
        return null
    }
}
