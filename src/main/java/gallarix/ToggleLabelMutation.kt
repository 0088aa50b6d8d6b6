/*
 * Adds the label to the state's labels when absent and removes it when present. The check and the
 * removal both rely on the label's equals.
 */
package gallarix

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.model.labels.Label

class ToggleLabelMutation(private val label: Label):  Function1<MutableLiveData<GallaRixViewModel.GallaRixState>, Unit> {
    override fun invoke(data: MutableLiveData<GallaRixViewModel.GallaRixState>) {
        if (data.value?.labels?.contains(label) == true) {
            data.value?.labels?.remove(label)
        } else {
            data.value?.labels?.add(label)
        }
    }
}
