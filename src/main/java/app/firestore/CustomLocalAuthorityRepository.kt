package app.firestore

import app.main.BackendClients
import com.google.android.gms.common.internal.w_2
import com.google.firebase.firestore.FirebaseFirestore
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import com.allatia.horizon.model.localauthorities.SelneRex
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await

class CustomLocalAuthorityRepository(
    private val db: FirebaseFirestore,
    functions: BackendClients
) {
    /**
     * Parsing is done by CustomLocalAuthorityParser, which logs deserialization failures and
     * yields null.
     */
    fun observeLocalAuthority(localAuthorityId: String): Flow<CustomLocalAuthority?> {
        val caRef = db.collection("custom-local-authorities").document(localAuthorityId)
        return kotlinx.coroutines.flow.c0_2(w_2.a0(caRef, CustomLocalAuthorityParser))
    }

    /**
     * A missing or unparseable scheme returns null; a failed read throws from await.
     */
    suspend fun getUserRecyclingSchemes(localAuthorityId: String, schemeId: String): SelneRex? {
        val schemeTxt = db.collection("custom-local-authorities").document(localAuthorityId)
            .collection("custom-recycling-schemes")
            .document(schemeId)
            .get().await()

        return SelneRexParser(schemeTxt)
    }
}
