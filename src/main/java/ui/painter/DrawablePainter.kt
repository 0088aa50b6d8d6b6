/*
 * Wraps an Android Drawable as a Compose Painter. Intrinsic size comes from the drawable, or is
 * Unspecified when either dimension is negative, as with drawables that have no natural size.
 * onDraw reads the invalidateCount state, and the callback attached in onRemembered increments it,
 * so a drawable invalidating itself redraws the painter. The callback, visibility and Animatable
 * start and stop follow the remember lifecycle, so animated drawables only run and repaint after
 * onRemembered.
 */
package ui.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    init {
        // Starting bounds apply only when both intrinsic dimensions are known; onDraw always
        // resets them to the draw size.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    /**
     * Incremented by the drawable callback; read in onDraw only to subscribe the draw to changes.
     */
    val invalidateCount = mutableStateOf(0)

    /**
     * One instance is reused, so the callback attached in onRemembered is the same object that
     * onForgotten detaches.
     */
    private val callback by lazy { DrawableInvalidationCallback(this) }

    override val intrinsicSize: Size get() = when {
        drawable.intrinsicWidth  >= 0 &&
                drawable.intrinsicHeight >= 0 -> Size(
            drawable.intrinsicWidth.toFloat(),
            drawable.intrinsicHeight.toFloat(),
        )
        else -> Size.Unspecified
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 alpha onto 0..255. Example: 0.5 gives 127.5, rounded to 128; out-of-range
        // inputs are clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // A null filter clears any filter already on the drawable.
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Returns the drawable's own answer on whether the direction change altered its
        // appearance.
        return drawable.setLayoutDirection(when (layoutDirection) {
            LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
            LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        })
    }

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Reading the state makes this draw observe drawable invalidations
            invalidateCount.value

            // Draw size is rounded to whole pixels. Example: 100.6 by 50.4 becomes 101 by 50.
            val width = size.width.roundToInt()
            val height = size.height.roundToInt()

            drawable.setBounds(0, 0, width, height)

            try {
                // save and restore keep any canvas changes made by the drawable from affecting
                // later drawing; the finally block restores even if draw throws.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun onRemembered() {
        drawable.callback = callback
        // restart = true makes the drawable behave as if it just became visible, so animations
        // start over.
        drawable.setVisible( /* visible = */ true,  /* restart = */true)

        if (drawable is Animatable) drawable.start()
    }

    override fun onAbandoned() {
        // Abandoned means onRemembered never ran, so the same teardown is applied.
        onForgotten()
    }

    override fun onForgotten() {
        // Teardown runs in the reverse order of onRemembered, ending with detaching the callback
        // so invalidations stop reaching this painter.
        if (drawable is Animatable) drawable.stop()

        drawable.setVisible( /* visible = */ false,  /* restart = */false)
        drawable.callback = null
    }
}
