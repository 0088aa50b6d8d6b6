/*
 * Key function that ignores its argument and always returns null.
 */
package app.community

object NullKeyProvider : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
