/*
 * Returns a layout node's lookahead pass delegate and throws NullPointerException when the node
 * has none.
 */
package layout.node

internal val LookaheadDelegateLambda: (LayoutNode) -> LayoutNodeLayoutDelegate.LookaheadPassDelegate = {
    it.layoutDelegate.lookaheadPassDelegate!!
}
