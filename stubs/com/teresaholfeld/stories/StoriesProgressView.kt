/*
 * Stand-in for the Stories library's StoriesProgressView (com.teresaholfeld.stories is not served
 * by any registry here): one progress segment a story, each filled over the story's duration;
 * the listener hears of the next, the previous and the end.
 */
package com.teresaholfeld.stories

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Draws one bar segment per story and fills the current one with a linear ValueAnimator over the
 * set duration; when the animator ends, it starts the next story and calls onNext, or calls
 * onComplete after the last. skip ends the animator early, so it takes that same path, while
 * reverse replays the previous story and calls onPrev.
 */
class StoriesProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0xff, 0xff, 0xff) }
    private val frontPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var count = 0
    private var duration = 2000L
    private var listener: StoriesListener? = null
    private var current = -1
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun setStoriesCount(storiesCount: Int) {
        count = storiesCount
        invalidate()
    }

    fun setStoryDuration(duration: Long) {
        this.duration = duration
    }

    fun setStoriesListener(storiesListener: StoriesListener?) {
        listener = storiesListener
    }

    fun startStories() {
        if (count > 0) play(0)
    }

    /** Ends the current story at once and goes on to the next. */
    fun skip() {
        animator?.end()
    }

    /** Goes back to the start of the previous story. */
    fun reverse() {
        if (current <= 0) return
        play(current - 1)
        listener?.onPrev()
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    private fun play(index: Int) {
        animator?.apply { removeAllListeners(); removeAllUpdateListeners(); cancel() }
        current = index
        progress = 0f
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@StoriesProgressView.duration
            interpolator = LinearInterpolator()
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (current + 1 < count) {
                        play(current + 1)
                        listener?.onNext()
                    } else {
                        listener?.onComplete()
                    }
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.apply { removeAllListeners(); cancel() }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (count == 0) return
        val gap = resources.displayMetrics.density * 4
        val segment = (width - gap * (count - 1)) / count
        for (i in 0 until count) {
            val left = i * (segment + gap)
            canvas.drawRect(left, 0f, left + segment, height.toFloat(), backPaint)
            val filled = when {
                i < current -> 1f
                i == current -> progress
                else -> 0f
            }
            canvas.drawRect(left, 0f, left + segment * filled, height.toFloat(), frontPaint)
        }
    }
}
