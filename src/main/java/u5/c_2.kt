package u5

import coil.request.Options

/**
 * Interface to handle mapping input data to a more canonical value.
 */
interface c_2<T, V> {

    /**
     * @param data The input data.
     * @param options The options associated with this request.
     *
     * @return The mapped value or null if this mapper cannot handle the input [data].
     */
    fun a(data: Any, options: Options): Comparable<*>?
}
