/*
 * Records a scan of a collection point for the signed-in user. On a repeat scan it logs an
 * analytics event and launches the group-summary flow. Nothing happens when there is no user id.
 */
package app.main3

import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.allatia.horizon.main.MainViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

suspend fun MainViewModel.collectionPointScanCoroutine(
    collectionPointId: String,
    callback: (MainEvent) -> Unit
) {
    val uid = authRepository.getCurrentUserId()
    uid?.let {
        val currentUser = repository.currentUser
        // A null cached user or a null scan list counts as not yet scanned, so the write branch
        // runs.
        val isAlreadyScannedByUser =
            currentUser?.collectionPointIdScans?.contains(collectionPointId) == true
        if (!isAlreadyScannedByUser) {
            // With merge, arrayUnion adds the id to the user document without touching other
            // fields or adding a duplicate, and await suspends until the write completes.
            repository.db.collection("users").document(it)
                .set(
                    mapOf(
                        "collectionPointIdScans" to FieldValue.arrayUnion(
                            collectionPointId
                        )
                    ),
                    SetOptions.merge()
                ).await()
        } else {
            analyticsProvider.trackEvent("LAMBETH_PILOT_USER_RESCAN".lowercase())
            viewModelScope.launch {
                easterEggFlowCoroutine(collectionPointId, callback)
            }
        }
    }
}
