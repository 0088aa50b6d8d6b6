/*
 * Maps a state to its labels list, for use where an arch Function is expected.
 */
package gallarix

import androidx.arch.core.util.Function
import com.allatia.horizon.model.labels.Label

object LabelsMapper : Function<GallaRixViewModel.GallaRixState, List<Label>> {
    override fun apply(state: GallaRixViewModel.GallaRixState): List<Label> {
        return state.labels
    }
}
