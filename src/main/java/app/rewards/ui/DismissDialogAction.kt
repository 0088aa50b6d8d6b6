/*
 * Wraps a snackbar so that invoking the object dismisses it.
 */
package app.rewards.ui

import androidx.compose.material.SnackbarData

class DismissDialogAction(val dialog: SnackbarData): () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
