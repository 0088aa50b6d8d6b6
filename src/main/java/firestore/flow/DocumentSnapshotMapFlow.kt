package firestore.flow

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each document snapshot through mapper, one output per snapshot. Every collect call collects
 * source again, and mapper exceptions end that collection.
 */
internal class DocumentSnapshotMapFlow(
    private val source: Flow<DocumentSnapshot>,
    private val mapper: (DocumentSnapshot) -> Any,
) : Flow<Any> {
    private class DocumentSnapshotMapCollector(
        private val collector: FlowCollector<Any>,
        private val mapper: (DocumentSnapshot) -> Any,
    ) : FlowCollector<DocumentSnapshot> {
        override suspend fun emit(value: DocumentSnapshot) {
            collector.emit(mapper(value))
        }
    }

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(DocumentSnapshotMapCollector(collector, mapper))
    }
}
