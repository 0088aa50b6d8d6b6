package functions

/**
 * Single-argument callable; the event handlers implement it returning Unit.
 */
interface Function1<in P1, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(p1: P1): R
}
