/*
 * An empty DisposableEffectResult for effects that have nothing to clean up when they leave
 * composition.
 */
package app.creategroup

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() { }
}
