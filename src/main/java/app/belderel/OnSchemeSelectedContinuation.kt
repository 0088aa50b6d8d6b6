/*
 * Writes the chosen scheme to the signed-in user's document in "users" as a merge, so fields
 * outside the map are kept, then applies SetStatusSaving to the state through mutation.
 */
package app.belderel

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import livedata.mutation

suspend fun onSchemeSelected(viewModel: BeldeRelViewModel, schemeId: String, postcode: String?) {
    val la = viewModel.localAuthorityRepository
    // The `!!` calls throw when no user is signed in or the state holds no value.
    val userId = viewModel.authRepository.getCurrentUserId()!!
    val laId = viewModel.state.value!!.localAuthorityId
    val selectedFoodWasteSchemeId = viewModel.state.value?.selectedFoodWasteSchemeId
    mapOf(
        "localAuthorityId" to laId,
        "selneRexId" to schemeId,
        "customLocalAuthorityId" to FieldValue.delete(),
        "foodWasteSchemeId" to (selectedFoodWasteSchemeId ?: FieldValue.delete())
    ).let {
        if (postcode != null) it + mapOf("postcode" to postcode)
        else it
    }.let {
        la.db.collection("users").document(userId).set(it, SetOptions.merge())
    }.await()

    // This line is reached only after the write completes; if await throws, the status is left
    // unchanged.
    viewModel.stateHolder.value.mutation(SetStatusSaving)
}
