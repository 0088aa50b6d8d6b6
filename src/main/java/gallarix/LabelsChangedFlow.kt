/*
 * Turns each emitted label list into a flag that tells whether its titles differ from the view
 * model's existing label titles.
 */
package gallarix

import com.allatia.horizon.model.labels.Label
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LabelsChangedFlow(private val upstream: Flow<List<Label>>, private val viewModel: GallaRixViewModel): Flow<Boolean> {


    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { labels ->
            val labelFullTitles = labels.map { it.title }

            // True when any existing title is missing or the counts differ. For example, existing
            // [a, b] against incoming [a, b, c] gives true by size alone.
            val labelsHaveChanged =
                !labelFullTitles.containsAll(viewModel.existingLabelTitles) || labels.size != viewModel.existingLabelTitles.size
            collector.emit(labelsHaveChanged)
        }
    }
}
