/*
 * Answers whether the given label is in the state's labels list, using list contains and therefore
 * Label equality.
 */
package gallarix

import androidx.arch.core.util.Function
import com.allatia.horizon.model.labels.Label

class LabelContainsMapper(private val label: Label) :
    Function<GallaRixViewModel.GallaRixState, Boolean> {
    override fun apply(input: GallaRixViewModel.GallaRixState): Boolean {
        return input.labels.contains(label)
    }
}
