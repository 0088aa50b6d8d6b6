/*
 * Disposal result that does nothing, for a DisposableEffect needing no cleanup.
 */
package app.groups.addmembers

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposable : DisposableEffectResult {
    override fun dispose() {}
}
