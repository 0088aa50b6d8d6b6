package extensions

import androidx.recyclerview.widget.RecyclerView
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Gives a list the bounce-back over-scroll of the app's lists. orientation is
 * OverScrollDecoratorHelper.ORIENTATION_VERTICAL (0) or ORIENTATION_HORIZONTAL (1), matching the
 * list's layout manager.
 */
fun configureRecyclerView(orientation: Int, recyclerView: RecyclerView) {
    OverScrollDecoratorHelper.setUpOverScroll(recyclerView, orientation)
}
