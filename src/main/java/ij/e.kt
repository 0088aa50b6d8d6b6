/*
 * A KProperty that is also a function from T to V.
 */
package ij

import kotlin.reflect.KProperty

interface e<T, V> : KProperty<V>, (T) -> V {
    fun T()

    fun get(receiver: T): V
}
