package ij

import kotlin.reflect.KProperty

/**
 * Joins e and KProperty; both share the value type V.
 */
interface d_2<T, V> : e<T, V>, KProperty<V>
