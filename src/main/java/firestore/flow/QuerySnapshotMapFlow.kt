/*
 * Wraps a flow of query snapshots and maps each one with mapper before emitting it to the
 * downstream collector. Every collect call starts a new collection of source, and an exception
 * from mapper propagates and ends collection.
 */
package firestore.flow

import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QuerySnapshotMapFlow<T>(
    private val source: Flow<QuerySnapshot>,
    private val mapper: (QuerySnapshot) -> T,
) : Flow<T> {
    private class QuerySnapshotMapCollector<T>(
        private val collector: FlowCollector<T>,
        private val mapper: (QuerySnapshot) -> T,
    ) : FlowCollector<QuerySnapshot> {
        override suspend fun emit(value: QuerySnapshot) {
            collector.emit(mapper(value))
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(QuerySnapshotMapCollector(collector, mapper))
    }
}
