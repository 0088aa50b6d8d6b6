/*
 * Ties bottom sheet movement to the activity's top sheet and overlay, and hides the info sheet
 * once the bottom sheet is collapsed.
 */
package app.main3

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.allatia.horizon.main.MainActivity

class SheetStateCallback(private val activity: MainActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Only positive offsets take effect. At offset 1 the top sheet scales to 0.9 and the
        // overlay alpha reaches 0.5. At 0.5 they are 0.95 and 0.25.
        if (slideOffset > 0f) {
            activity.topSheet.scaleX = 1f - 0.1f * slideOffset
            activity.topSheet.scaleY = activity.topSheet.scaleX
            activity.sheetOverlay.alpha = 0.5f * slideOffset
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> activity.infoSheet.visibility = View.GONE
        }
    }
}
