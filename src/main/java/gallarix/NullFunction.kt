/*
 * A mapper that ignores its argument and always returns null.
 */
package gallarix

object NullFunction : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
