/*
 * Renders one padded grid cell for the label at index.
 */
package gallarix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.map
import app.labels.LabelItem
import com.allatia.horizon.R
import com.allatia.horizon.model.labels.Label

@Composable
fun LabelGridItem(
    items: List<Label>,
    viewModel: GallaRixViewModel,
    index: Int
) {
    val label: Label = items[index]
    // The selection flag is a LiveData mapped from the view model state through
    // LabelContainsMapper, so once it is observed its value follows each state change.
    val isSelected = viewModel.state.map(LabelContainsMapper(label)::apply)
    Box(modifier = Modifier.padding(dimensionResource(R.dimen.one_unit))) {
        // Clicks go to LabelSelectAction, which toggles this label in the shared state.
        LabelItem(
            label = label,
            selected = isSelected,
            onClick = LabelSelectAction(viewModel, label)
        )
    }
}
