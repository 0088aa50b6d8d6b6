/*
 * Gives a DisposableEffect result whose dispose does nothing.
 */
package app.collectionpoint

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
