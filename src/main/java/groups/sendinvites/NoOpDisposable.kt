/*
 * Disposal result that does nothing, for effects with no cleanup.
 */
package groups.sendinvites

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
