package ij

/**
 * Callable directly as a function from T to V, besides get.
 */
interface e<T, V> : f_2<V>, (T) -> V {
    fun T()

    fun get(receiver: T): V
}
