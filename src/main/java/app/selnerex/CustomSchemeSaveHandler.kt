/*
 * Second step of the save chain, run after the custom local authority document is written. It
 * stores the scheme under that authority, using the scheme's own id as the document key. Failure
 * reports code 2 to SchemeEditFailureListener, and success passes the same view model, scheme and
 * callback on to UserSchemeSaveHandler.
 */
package app.selnerex

import com.allatia.horizon.model.localauthorities.CustomSelneRex

import app.challenge.ui.SuccessCallback

class CustomSchemeSaveHandler(
        private val viewModel: SchemeEditViewModel,
        private val scheme: CustomSelneRex,
        private val onComplete: () -> Unit
) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        val repository = viewModel.customLocalAuthorityRepository
        // The path nests the scheme document under the authority document written in the previous
        // step.
        repository.db
                .collection("custom-local-authorities")
                .document(viewModel.customLocalAuthority.id)
                .collection("custom-recycling-schemes")
                .document(scheme.id)
                .set(scheme)
                .addOnFailureListener(
                        SchemeEditFailureListener(
                                viewModel, 2
                        )
                ).addOnSuccessListener(
                        SuccessCallback(
                                6,
                                UserSchemeSaveHandler(viewModel, scheme, onComplete)
                        )
                )
    }
}
