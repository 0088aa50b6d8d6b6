/*
 * Bridges a Drawable's callbacks to Compose. Invalidation bumps the painter's state counter so its
 * draw runs again, and animation frames are posted to, or removed from, the main-thread handler.
 */
package ui.painter

import android.graphics.drawable.Drawable

internal class DrawableInvalidationCallback(
    private val owner: DrawablePainter,
) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        owner.invalidateCount.value++
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        // Drawable frame times are uptime-based, matching what postAtTime expects.
        MainHandlerHolder.mainHandler.postAtTime(what, time)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        MainHandlerHolder.mainHandler.removeCallbacks(what)
    }
}
