/*
 * Empty cleanup result for a DisposableEffect that has nothing to release.
 */
package app.groupname

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
