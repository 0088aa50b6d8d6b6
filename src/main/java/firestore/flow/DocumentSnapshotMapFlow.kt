/*
 * Wraps a flow of document snapshots and applies mapper to each one on the collecting coroutine,
 * then emits the result downstream. Each collect call collects the source again, and an exception
 * from mapper ends that collection.
 */
package firestore.flow

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DocumentSnapshotMapFlow<T>(
    private val source: Flow<DocumentSnapshot>,
    private val mapper: (DocumentSnapshot) -> T,
) : Flow<T> {
    private class DocumentSnapshotMapCollector<T>(
        private val collector: FlowCollector<T>,
        private val mapper: (DocumentSnapshot) -> T,
    ) : FlowCollector<DocumentSnapshot> {
        override suspend fun emit(value: DocumentSnapshot) {
            collector.emit(mapper(value))
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(DocumentSnapshotMapCollector(collector, mapper))
    }
}
