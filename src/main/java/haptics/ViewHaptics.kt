/*
 * Implements Haptics by asking the wrapped view for text-handle-move haptic feedback.
 */
package haptics

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHaptics(private val view: View) : Haptics {

	override fun vibrate() {
		view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
	}

}
