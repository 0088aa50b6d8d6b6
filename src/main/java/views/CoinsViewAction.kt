package views

import android.view.View
import com.allatia.horizon.customviews.CoinsView

/**
 * The posted and end-of-animation steps of [CoinsView]: kind 0 moves the badge out of sight once
 * it has a width, kind 1 slides it back after it has been shown for a while, kind 2 hides it when
 * it has slid back.
 */
class CoinsViewAction(private val view: CoinsView, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> CoinsView.hideAtStart(view)
            1 -> CoinsView.slideIn(view, SHOWN_MILLIS)
            else -> view.visibility = View.INVISIBLE
        }
    }

    companion object {
        const val SHOWN_MILLIS = 2000L
    }
}
