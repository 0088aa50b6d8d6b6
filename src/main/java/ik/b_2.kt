/*
 * Passes an entry's a field to c_2.a_2.a, returning its result unchanged.
 */
package ik

object b_2 : (e) -> Any? {
    override fun invoke(entry: e): Any? = c_2.a_2.a(entry.a)
}
