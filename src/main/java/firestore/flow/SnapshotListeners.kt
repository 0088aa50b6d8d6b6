package firestore.flow

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends each document snapshot to the producer; an error closes it, which ends the flow with that
 * error.
 */
internal class DocumentSnapshotListener(
    private val producerScope: ProducerScope<DocumentSnapshot>,
) : EventListener<DocumentSnapshot> {
    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) producerScope.close(error) else if (value != null) producerScope.trySend(value)
    }
}

/**
 * Sends each query snapshot to the producer; an error closes it, which ends the flow with that
 * error.
 */
internal class QuerySnapshotListener(
    private val producerScope: ProducerScope<QuerySnapshot>,
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) producerScope.close(error) else if (value != null) producerScope.trySend(value)
    }
}
