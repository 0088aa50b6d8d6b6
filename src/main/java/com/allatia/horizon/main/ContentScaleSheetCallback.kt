package com.allatia.horizon.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.allatia.horizon.model.bus.OnSheetClosed

class ContentScaleSheetCallback(private val activity: MainActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
        // Only positive offsets drive the effect, so sliding between collapsed and hidden leaves
        // scale and overlay at their last values.
        if (slideOffset > 0) {
            // Scale the content to 90% at full expansion (i.e. 0.9f from 1f)
            // Scale by 0.1f and subtract it from the content layout scale factor, currently 1, multiplied by the offset (i.e. the progress of the open animation).

            val newScale = 1f - (0.1f * slideOffset)

            // At offset 0.5 the content scales to 0.95 and the overlay alpha is 0.25.
            activity.clContent.apply {
                scaleX = newScale
                scaleY = newScale
            }

            // Fade the overlay in to 50% opacity at full expansion.

            activity.overlay.alpha = 0.5f * slideOffset
        }
    }

    override fun onStateChanged(view: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN ||
            newState == BottomSheetBehavior.STATE_COLLAPSED
        ) {
            // Collapsed counts as closed, same as hidden: the sheet is removed from layout and
            // BOTTOM is reported.
            view.visibility = View.GONE
            activity.eventBus.value.post(OnSheetClosed(MainActivity.SheetPosition.BOTTOM))
        }
    }
}
