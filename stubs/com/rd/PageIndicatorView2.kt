/*
 * Stand-in for PageIndicatorView's view (com.romandanylyk / com.rd is not served by any registry
 * here): a row of dots, the selected one filled.
 */
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws count gray dots in a row, the one at selection darker; setting count remeasures the view,
 * while setting selection only redraws it.
 */
class PageIndicatorView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val radius = resources.displayMetrics.density * 6
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }

    var count: Int = 3
        set(value) {
            field = value
            requestLayout()
        }

    var selection: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (count * 3 - 1) * radius + paddingLeft + paddingRight
        val height = 2 * radius + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width.toInt(), widthMeasureSpec), resolveSize(height.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until count) {
            val x = paddingLeft + radius + i * 3 * radius
            canvas.drawCircle(x, paddingTop + radius, radius, if (i == selection) selectedPaint else unselectedPaint)
        }
    }
}
