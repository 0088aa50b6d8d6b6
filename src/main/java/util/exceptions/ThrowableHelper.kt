package util.exceptions

import suppression.DefaultSuppressionStrategy
import suppression.SuppressionStrategy
import java.lang.reflect.Method

public open class ThrowableHelper {

    /**
     * Adds [exception] to the suppressed exceptions of [cause] through reflection,
     * if `Throwable.addSuppressed` is available.
     */
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the method was not found, nothing happens and the exception is dropped.
        MethodLookup.addSuppressedMethod?.invoke(cause, exception)
    }

    public open fun createStrategy(): SuppressionStrategy = DefaultSuppressionStrategy()

    // Reflective lookups of Throwable methods that may be missing on the runtime
    public object MethodLookup {
        // Resolved once, when MethodLookup is first used.
        val addSuppressedMethod: Method? = kotlin.run {
            // Only the overload taking a single Throwable is accepted.
            Throwable::class.java.methods.firstOrNull {
                (it.name == "addSuppressed" && it.parameterTypes.let { t ->
                    t.size == 1 && t[0] == Throwable::class.java
                })
            }
        }
        // Matched by name alone, taking the first method found.
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}
