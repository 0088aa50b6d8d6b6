/*
 * An effect result whose dispose does nothing, for effects that need no cleanup.
 */
package app.localauthority.summary

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {
    }

}
