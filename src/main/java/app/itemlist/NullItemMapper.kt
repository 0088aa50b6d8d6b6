package app.itemlist

/** Maps all items to null. */
object NullItemMapper : Function1<Any?, Any?> {
    /**
     * The argument is ignored; the result is null even for non-null input.
     */
    override fun invoke(p1: Any?): Any? = null
}
