package functions

/**
 * Zero-argument callable; GroupNameSupplier uses it to defer Koin parameter creation.
 */
interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
