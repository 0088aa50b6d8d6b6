/*
 * A content-type function that ignores its item and always returns null.
 */
package app.localauthority.summary

object NullContentTypeFunction : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return null;
    }
}
