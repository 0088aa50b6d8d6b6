/*
 * Holds one Handler bound to the main looper, created on first access.
 */
package ui.painter

import android.os.Handler
import android.os.Looper

internal object MainHandlerHolder {
    val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
}
