/*
 * Shows a label's detail screen, with the label taken from the current back stack entry and its
 * events handled by a LabelDetailEventHandler.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.label.detail.LabelScreen
import com.allatia.horizon.model.labels.Label

/**
 * Displays the `LabelScreen` composable for the `LabelDetailScreen` destination of the
 * [ProfileNavGraph].
 */
class LabelDetailContent(
    private val graph: ProfileNavGraph
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // The safe cast yields null when the entry or value is missing or not a Label, and
        // LabelScreen then receives null.
        val label = graph.navigationController.currentBackStackEntry?.arguments?.get("label") as? Label

        val isIntercomButtonVisible = false

        LabelScreen(
            label = label,
            navigationEvent = LabelDetailEventHandler(graph = graph)
        )
    }
}
