/*
 * Turns a Firestore document listener into a coroutine producer: a DocumentSnapshotListener feeds
 * producerScope, and awaitClose keeps the producer suspended until its channel closes. The
 * listener registration is then removed, so no snapshots arrive after cancellation.
 */
package firestore.flow

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class DocumentSnapshotFlowBuilder(private val reference: DocumentReference) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(producerScope: ProducerScope<DocumentSnapshot>) {
        val listener = DocumentSnapshotListener(producerScope)
        val listenerRegistration =
            reference.addSnapshotListener(listener)

        producerScope.awaitClose {
            listenerRegistration.remove()
        }
    }
}
