/*
 * Text field change callback that keeps the local field state and the view model's name in step.
 */
package app.groupname

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class NameChangedHandler(
    private val nameState: MutableState<TextFieldValue>,
    private val viewModel: GroupNameViewModel
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        nameState.value = value
        viewModel.nameLiveData.postValue(value.text)
    }
}
