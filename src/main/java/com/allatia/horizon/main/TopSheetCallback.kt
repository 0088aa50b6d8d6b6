/*
 * Hides the top sheet and posts OnSheetClosed with TOP once the sheet collapses or is hidden;
 * sliding is ignored.
 */
package com.allatia.horizon.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.allatia.horizon.model.bus.OnSheetClosed

class TopSheetCallback(private val activity: MainActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
        // Nothing to do here.
    }

    override fun onStateChanged(view: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                newState == BottomSheetBehavior.STATE_HIDDEN) {
            // This hides `activity.topSheet` itself rather than the `view` argument.
            activity.topSheet.visibility = View.GONE
            activity.eventBus.value.post(OnSheetClosed(MainActivity.SheetPosition.TOP))
        }
    }

}
