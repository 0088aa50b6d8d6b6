/*
 * Handles a label click: it toggles that label in the view model state, then logs a LABEL_SELECTED
 * event.
 */
package gallarix

import com.allatia.horizon.model.labels.Label
import livedata.mutation

class LabelSelectAction(
    private val viewModel: GallaRixViewModel,
    private val label: Label
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        viewModel.state.mutation(ToggleLabelMutation(label))
        viewModel.logEvent(PickerAction.LABEL_SELECTED, null)
    }
}
