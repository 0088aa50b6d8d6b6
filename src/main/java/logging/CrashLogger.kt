package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * The app's one logger: messages and caught errors go to Timber, and errors that the code records
 * go to the crash reports as well.
 */
object CrashLogger {

    /** Timber itself, for callers that log through it directly. */
    @JvmField
    val logger = Timber.Forest

    /** Logs a message, formatted with args when there are any. */
    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    /** Logs a caught error. */
    @JvmStatic
    fun log(throwable: Throwable) = Timber.e(throwable)

    /** Logs a caught error. */
    @JvmStatic
    fun logException(throwable: Throwable?) = Timber.e(throwable)

    /** Logs a caught error. */
    @JvmStatic
    fun logError(throwable: Throwable) = Timber.e(throwable)

    /** Logs a detail that only matters when tracing. */
    @JvmStatic
    fun logIfVerbose(message: String) = Timber.v(message)

    /** Logs a caught error and records it in the crash reports. */
    @JvmStatic
    fun recordException(throwable: Throwable?) {
        Timber.e(throwable)
        throwable?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }
}
