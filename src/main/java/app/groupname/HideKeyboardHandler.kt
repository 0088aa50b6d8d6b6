/*
 * IME Done action that hides the software keyboard and leaves submission to the button.
 */
package app.groupname

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalComposeUiApi::class)
class HideKeyboardHandler(
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        // A null controller makes Done a no-op.
        keyboardController?.hide()
    }
}
