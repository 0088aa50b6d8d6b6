/*
 * Clears the isFlagSet flag in the given NodeChild's state, whatever its current value.
 */
package layout.node

internal val ResetChildFlagLambda: (NodeChild) -> Unit = {
    it.state.isFlagSet = false
}
