/*
 * Third step of the save chain: it points the signed-in user's document at the saved custom
 * authority and scheme. The write merges into the existing user document. Failure reports code 3,
 * and success runs SaveCompletionHandler, which calls onComplete.
 */
package app.selnerex

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.allatia.horizon.model.localauthorities.CustomSelneRex

import app.challenge.ui.SuccessCallback

class UserSchemeSaveHandler(
        private val viewModel: SchemeEditViewModel,
        private val scheme: CustomSelneRex,
        private val onComplete: () -> Unit
) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        val repository = viewModel.customLocalAuthorityRepository
        // Requires a signed-in user, which saveLocalAuthority checks before the chain starts.
        val userId = viewModel.authRepository.getCurrentUserId()!!
        // With a merge, each FieldValue.delete() removes that field, the two id fields are set or
        // overwritten, and all other fields of the user document stay as they were.
        val map = mapOf(
                "customLocalAuthorityId" to viewModel.customLocalAuthority.id,
                "selneRexId" to scheme.id,
                "foodWasteSchemeId" to FieldValue.delete(),
                "localAuthorityId" to FieldValue.delete(),
                "schemeId" to FieldValue.delete(),
                "customSchemeEnabled" to FieldValue.delete()
        )
        repository.db
                .collection("users")
                .document(userId)
                .set(map, SetOptions.merge())
                .addOnFailureListener(
                        SchemeEditFailureListener(
                                viewModel, 3
                        )
                ).addOnSuccessListener(SuccessCallback(7, SaveCompletionHandler(viewModel, onComplete)))
    }
}
