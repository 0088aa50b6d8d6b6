/*
 * A selector that returns null for any item, used as the packaging content type.
 */
package app.product.sections

object NoItemKeySelector : (Any) -> Any? {
    override fun invoke(p1: Any): Any? = null
}
