package firestore.flow

import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each query snapshot through mapper as it arrives. Every collect call collects source again,
 * and an exception from mapper ends that collection.
 */
internal class QuerySnapshotMapFlow(
    private val source: Flow<QuerySnapshot>,
    private val mapper: (QuerySnapshot) -> Any,
) : Flow<Any> {
    private class QuerySnapshotMapCollector(
        private val collector: FlowCollector<Any>,
        private val mapper: (QuerySnapshot) -> Any,
    ) : FlowCollector<QuerySnapshot> {
        override suspend fun emit(value: QuerySnapshot) {
            collector.emit(mapper(value))
        }
    }

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(QuerySnapshotMapCollector(collector, mapper))
    }
}
