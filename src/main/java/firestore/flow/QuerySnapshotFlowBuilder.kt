/*
 * Turns a Firestore query listener into a coroutine producer: a QuerySnapshotListener sends into
 * producerScope until the channel closes. awaitClose then removes the registration, which stops
 * further snapshots.
 */
package firestore.flow

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class QuerySnapshotFlowBuilder(private val query: Query) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(producerScope: ProducerScope<QuerySnapshot>) {
        val listener = QuerySnapshotListener(producerScope)
        val listenerRegistration =
            query.addSnapshotListener(listener)

        producerScope.awaitClose {
            listenerRegistration.remove()
        }
    }
}
