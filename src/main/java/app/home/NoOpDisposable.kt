/*
 * A disposable effect result for effects that have nothing to release.
 */
package app.home

import androidx.compose.runtime.DisposableEffectResult

/** noop **/
internal class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {
    }
}
