/*
 * Holds the optional actions behind a floating copy, paste, cut and select-all menu, and builds,
 * updates and dispatches that menu. The first constructor leaves every action null and keeps a
 * callback for when the mode ends, while the second fills the actions with cached providers built
 * from a ComponentInput, chained so later providers depend on earlier ones. An item is shown only
 * for a non-null action, item ids and order are the enum ordinals, and a handled click invokes the
 * matching action and then finishes the action mode.
 */
package contextmenu.actions

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import bounds.ProductHeader
import di.Provider
import di.Providers
import product.ProductDetailAction
import wiring.CombinedFactory
import wiring.ComponentInput
import wiring.DependencyFactory
import wiring.InputProvider

// The ordinal of each entry is used as the menu item id and order.
enum class ActionModeMenuItem {
    COPY,
    PASTE,
    CUT,
    SELECT_ALL
}

/**
 * Every field is Any?, so code that reads them casts them to (() -> Unit) or ProductHeader.
 */
class ContextActionMenu {

    val stateHolder: Any?
    var copyAction: Any?
    var pasteAction: Any?
    var cutAction: Any?
    var selectAllAction: Any?
    var contentRect: Any?

    constructor(
        state: (() -> Unit)?
    ) {
        this.stateHolder = state
        // contentRect starts as ProductHeader.EMPTY so the adapter's cast still succeeds, and with
        // every action null no items are added.
        this.contentRect = ProductHeader.EMPTY
        this.copyAction = null
        this.pasteAction = null
        this.cutAction = null
        this.selectAllAction = null
    }

    // Builds the cached providers from the given source.
    constructor(
        g: ComponentInput
    ) {
        // This one provider feeds each factory below.
        this.stateHolder = InputProvider(g)
        // Order matters because each step reads earlier fields: paste uses copy's provider,
        // select-all combines paste and cut, and contentRect derives from select-all.
        val firstProvider = Providers.cached(DependencyFactory(stateHolder as Provider, 0, null as Any?))
        this.copyAction = firstProvider
        this.pasteAction = Providers.cached(ProductDetailAction(stateHolder, firstProvider))
        val secondProvider = Providers.cached(DependencyFactory(stateHolder as Provider, 0, 0))
        this.cutAction = secondProvider
        val thirdProvider = Providers.cached(
            CombinedFactory(pasteAction as Provider, secondProvider, stateHolder as Provider, 0)
        )
        this.selectAllAction = thirdProvider
        this.contentRect = Providers.cached(DependencyFactory(thirdProvider, 0))
    }

    fun onCreateActionMode(
        mode: ActionMode?,
        menu: Menu?
    ) {
        // requireNotNull throws IllegalArgumentException, checking the menu before the mode.
        requireNotNull(menu)
        requireNotNull(mode)
        populateMenu(mode, menu)
    }

    fun onActionItemClicked(
        mode: ActionMode?,
        menuItem: MenuItem?
    ): Boolean {

        // The !! throws on a null item, and ids match ordinals, so id 1 selects PASTE.
        return when (menuItem!!.itemId) {
            ActionModeMenuItem.COPY.ordinal -> {

                copyAction?.let {

                    (it as (() -> Unit)).invoke()
                }
                true
            }
            ActionModeMenuItem.PASTE.ordinal -> {
                pasteAction?.let {

                    (it as (() -> Unit)).invoke()
                }
                true
            }
            ActionModeMenuItem.CUT.ordinal -> {

                cutAction?.let {

                    (it as (() -> Unit)).invoke()
                }
                true
            }
            ActionModeMenuItem.SELECT_ALL.ordinal -> {

                selectAllAction?.let {

                    (it as (() -> Unit)).invoke()
                }
                true
            }
            else -> {
                // An unknown id returns false directly, skipping the also block, so the mode stays
                // open.
                return false
            }
        }.also {

            // Each handled item, including one whose action is null, closes the mode.
            mode?.finish()
        }
    }

    private fun populateMenu(
        mode: ActionMode,
        menu: Menu
    ) {
        // Only set actions get an item; their position comes from the ordinal, not from this call
        // order.
        copyAction?.let {
            addMenuItem(menu, ActionModeMenuItem.COPY)
        }
        pasteAction?.let {
            addMenuItem(menu, ActionModeMenuItem.PASTE)
        }
        cutAction?.let {
            addMenuItem(menu, ActionModeMenuItem.CUT)
        }
        selectAllAction?.let {
            addMenuItem(menu, ActionModeMenuItem.SELECT_ALL)
        }
    }

    companion object {

        /**
         * Brings one item in line with its action: it adds the item when the action is set and the
         * item is missing, removes it when the action is null and the item is present, and
         * otherwise changes nothing. For example, clearing PASTE finds item 1 and removes it, and
         * a repeat call then does nothing.
         */
        fun updateMenuItem(
            menu: Menu,
            menuItem: ActionModeMenuItem,
            action: (() -> Unit)?
        ) {
            when {
                action != null &&
                        menu.findItem(menuItem.ordinal) == null -> {

                    addMenuItem(menu, menuItem)
                }
                action == null &&
                        menu.findItem(menuItem.ordinal) != null-> {

                    menu.removeItem(menuItem.ordinal)
                }
            }
        }

        fun addMenuItem(
            menu: Menu,
            item: ActionModeMenuItem
        ) {
            // Group 0, with id and order both the ordinal and the title taken from the platform's
            // string resources; SHOW_AS_ACTION_IF_ROOM lets the item appear as a visible button
            // when there is space.
            menu.add(
                0,          // group
                item.ordinal,  // itemId
                item.ordinal,  // order
                when (item) {
                    ActionModeMenuItem.COPY -> android.R.string.copy
                    ActionModeMenuItem.PASTE -> android.R.string.paste
                    ActionModeMenuItem.CUT -> android.R.string.cut
                    ActionModeMenuItem.SELECT_ALL -> android.R.string.selectAll
                }
            ).apply {

                setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM
                )
            }
        }
    }
}
