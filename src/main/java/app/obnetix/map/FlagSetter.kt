/*
 * Callback that sets the given Compose boolean state to true whenever it is invoked.
 */
package app.obnetix.map

import androidx.compose.runtime.MutableState

internal class FlagSetter(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
