/*
 * Declares only a name getter; its single member does not use R.
 */
package ij

interface a_2<R> {
    fun getName(): String
}
