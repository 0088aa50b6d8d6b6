/*
 * Disposable effect result whose dispose does nothing, for effects needing no cleanup.
 */
package app.obnetix.map

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
