/*
 * Bridges Android's floating ActionMode callback to a ContextActionMenu. Creation and item clicks
 * are forwarded to it, each prepare pass adds or removes the four standard items to match which of
 * its actions are set, destroying the mode runs its stateHolder as a function, and the content
 * rectangle comes from its contentRect. The menu's fields are untyped and are cast here to
 * functions or ProductHeader, so a field of another type throws ClassCastException.
 */
package contextmenu.actions

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import bounds.ProductHeader

class ActionModeCallbackAdapter(
    val callback: ContextActionMenu
) : ActionMode.Callback2() {

    override fun onCreateActionMode(
        mode: ActionMode?,
        menu: Menu?
    ): Boolean {
        callback.onCreateActionMode(mode, menu)
        // Always true so the mode is shown; the menu's own method throws first when mode or menu
        // is null.
        return true
    }

    override fun onPrepareActionMode(
        p0: ActionMode?,
        p1: Menu?
    ): Boolean {
        // Without a mode or menu it returns false, reporting that the menu was not updated.
        if (p0 != null && p1 != null) {
            ContextActionMenu.updateMenuItem(
                p1,
                ActionModeMenuItem.COPY,
                callback.copyAction as (() -> Unit)?
            )
            ContextActionMenu.updateMenuItem(
                p1,
                ActionModeMenuItem.PASTE,
                callback.pasteAction as (() -> Unit)?
            )
            ContextActionMenu.updateMenuItem(
                p1,
                ActionModeMenuItem.CUT,
                callback.cutAction as (() -> Unit)?
            )
            ContextActionMenu.updateMenuItem(
                p1,
                ActionModeMenuItem.SELECT_ALL,
                callback.selectAllAction as (() -> Unit)?
            )
            return true
        }
        return false
    }

    override fun onActionItemClicked(
        p0: ActionMode?,
        p1: MenuItem?
    ): Boolean = callback.onActionItemClicked(p0, p1)

    override fun onDestroyActionMode(
        p0: ActionMode?
    ) {
        // A null stateHolder means nothing runs when the mode ends.
        callback.stateHolder?.let {
            (it as (() -> Unit)).invoke()
        }
    }

    override fun onGetContentRect(
        mode: ActionMode?,
        view: View?,
        outRect: Rect?
    ) {
        (callback.contentRect as ProductHeader).apply {

            // Each edge is converted with toInt, so a floating edge such as 10.7 becomes 10.
            outRect?.set(
                left.toInt(),
                top.toInt(),
                right.toInt(),
                bottom.toInt()
            )
        }
    }
}
