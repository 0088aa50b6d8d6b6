package app.firestore

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import firestore.flow.DocumentSnapshotFlowBuilder
import firestore.flow.DocumentSnapshotMapFlow
import firestore.flow.QuerySnapshotFlowBuilder
import firestore.flow.QuerySnapshotMapFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Listens to this document while the flow is collected and emits each snapshot through mapper;
 * the listener is removed when collection ends.
 */
fun <T> DocumentReference.documentFlow(mapper: (DocumentSnapshot) -> T): Flow<T> =
    DocumentSnapshotMapFlow(callbackFlow { DocumentSnapshotFlowBuilder(this@documentFlow)(this) }, mapper)

/**
 * Listens to this query while the flow is collected and emits each result through mapper; the
 * listener is removed when collection ends.
 */
fun <T> Query.queryFlow(mapper: (QuerySnapshot) -> T): Flow<T> =
    QuerySnapshotMapFlow(callbackFlow { QuerySnapshotFlowBuilder(this@queryFlow)(this) }, mapper)
