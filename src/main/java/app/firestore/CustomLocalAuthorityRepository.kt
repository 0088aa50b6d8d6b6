/*
 * Reads custom local authority data from Firestore. It offers a live flow of one authority
 * document and a one-shot read of one of its recycling-scheme subdocuments.
 */
package app.firestore

import app.main.BackendClients
import com.google.firebase.firestore.FirebaseFirestore
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import com.allatia.horizon.model.localauthorities.SelneRex
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.flow.filterNotNull

class CustomLocalAuthorityRepository(
    val db: FirebaseFirestore,
    functions: BackendClients
) {
    fun observeLocalAuthority(localAuthorityId: String): Flow<CustomLocalAuthority?> {
        val caRef = db.collection("custom-local-authorities").document(localAuthorityId)
        // The parser gives null for a missing or unreadable document. Those nulls are dropped
        // here, so only parsed authorities are emitted.
        return caRef.documentFlow(CustomLocalAuthorityParser).filterNotNull()
    }

    suspend fun getUserRecyclingSchemes(localAuthorityId: String, schemeId: String): SelneRex? {
        val schemeTxt = db.collection("custom-local-authorities").document(localAuthorityId)
            .collection("custom-recycling-schemes")
            .document(schemeId)
            .get().await()

        return SelneRexMapper(schemeTxt)
    }
}
