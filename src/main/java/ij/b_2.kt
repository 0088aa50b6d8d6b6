/*
 * Declares one test on any value; T is contravariant but unused.
 */
package ij

interface b_2<in T> {
    fun a(value: Any?): Boolean
}
