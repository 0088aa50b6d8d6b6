/*
 * A coin counter built from a background image, a coin image and a count label, all able to slide
 * sideways by the view's own width. The constructor reads two boolean attributes and picks the
 * plain or flipped layout. If asked to start hidden, it turns invisible and posts a
 * CoinsViewAction. The companion functions move the three children together: hideAtStart and
 * slideIn shift them right by the current width, and slideOut shifts them left. Only the
 * background animation carries a CoinsViewAction as its end action.
 */
package com.allatia.horizon.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import views.CoinsViewAction
import com.allatia.horizon.R

class CoinsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, DEFAULT_FLAGS) {

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Moves the children at once, with no animation. With width 120 and x 0, each child ends
         * at x 120. Before layout the width is 0, so nothing moves.
         */
        fun hideAtStart(view: CoinsView) {
            view.backgroundImage.x += view.shownWidth
            view.coinImage.x += view.shownWidth
            view.countText.x += view.shownWidth
        }

        /**
         * All three animations share the same duration and delay, so the children move together.
         * Only the background animation gets an end action.
         */
        fun slideIn(view: CoinsView, delayInMillis: Long) {
            view.backgroundImage.animate().xBy(
                view.shownWidth
            ).setDuration(
                view.animationDuration
            ).setStartDelay(
                delayInMillis
            ).setInterpolator(
                AccelerateInterpolator()
            ).withEndAction(CoinsViewAction(view, 2)
            ).start()

            view.coinImage.animate().xBy(
                view.shownWidth
            ).setDuration(
                view.animationDuration
            ).setStartDelay(
                delayInMillis
            ).setInterpolator(
                AnticipateInterpolator()
            ).start()

            view.countText.animate().xBy(
                view.shownWidth
            ).setStartDelay(
                delayInMillis
            ).setInterpolator(
                AccelerateInterpolator()
            ).setDuration(
                view.animationDuration
            ).start()
        }

        /**
         * Uses the width at call time. A slideOut followed by a slideIn puts the children back
         * where they started only if the width stays the same in between.
         */
        fun slideOut(view: CoinsView) {
            view.backgroundImage.animate().xBy(
                -view.shownWidth
            ).setDuration(
                view.animationDuration
            ).setInterpolator(
                DecelerateInterpolator()
            ).withEndAction(CoinsViewAction(view, 1)
            ).start()

            view.coinImage.animate().xBy(
                -view.shownWidth
            ).setDuration(
                view.animationDuration
            ).setInterpolator(
                OvershootInterpolator()
            ).start()

            view.countText.animate().xBy(
                -view.shownWidth
            ).setInterpolator(
                DecelerateInterpolator()
            ).setDuration(
                view.animationDuration
            ).start()
        }
    }

    private val backgroundImage: ImageView
    private val coinImage: ImageView
    private val countText: TextView

    private val animationDuration = 500L

    private val shownWidth: Float
        get() = width.toFloat()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CoinsView, DEFAULT_FLAGS, DEFAULT_FLAGS)
        val isHideAtStart: Boolean
        val isFlipped: Boolean
        // The array is recycled in finally, so it is released even if a read throws. Both vals
        // must be assigned inside the try.
        try {
            isHideAtStart = a.getBoolean(1, false)
            isFlipped = a.getBoolean(0, false)
        } finally {
            a.recycle()
        }

        val inflater = LayoutInflater.from(context)
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // With attachToRoot true, the layout is added to this FrameLayout and inflate returns
        // this. Both layouts must therefore contain the three ids looked up below.
        val view = inflater.inflate(
            if (isFlipped) R.layout.view_coins_flipped else R.layout.view_coins,
            this, true
        )

        countText = view.findViewById(R.id.tvCoinsCount)
        coinImage = view.findViewById(R.id.ivCoin)
        backgroundImage = view.findViewById(R.id.ivBackground)

        if (isHideAtStart) {
            visibility = INVISIBLE
            post(CoinsViewAction(this, 0))
        }
    }

    fun setCoinCount(count: Int) {
        countText.text = count.toString()
    }
}
