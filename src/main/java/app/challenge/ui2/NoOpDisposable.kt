package app.challenge.ui2

import androidx.compose.runtime.DisposableEffectResult

/**
 * Returned from a DisposableEffect that has nothing to undo when it leaves.
 */
class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {
        // No-op: nothing to clean up
    }
}
