package app.challenges.ui

import androidx.compose.runtime.DisposableEffectResult

/**
 * Result of a [androidx.compose.runtime.DisposableEffect] that has nothing to clean up.
 */
class NoOpDisposable : DisposableEffectResult {

  /**
   * Compose calls this when the effect leaves composition or its key changes, and there is nothing
   * to undo.
   */
  override fun dispose() {
    // no-op
  }
}
