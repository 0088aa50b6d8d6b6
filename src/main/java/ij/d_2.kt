package ij

/**
 * Joins e and f_2; both share the value type V.
 */
interface d_2<T, V> : e<T, V>, f_2<V>
