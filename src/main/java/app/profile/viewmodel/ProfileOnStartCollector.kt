/*
 * Keeps the profile view model's UI state in step with the signed-in user's Firestore data. For
 * each user id from authChanges, collectLatest cancels the previous user's coroutineScope and its
 * child jobs before starting new ones. Results are written into uiState through mutation, and each
 * source touches only the fields it owns. invoke suspends for as long as the auth flow runs, so
 * the caller must launch it in a scope that lives as long as the screen's data is needed.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.firestore.DisposeCountersMapper
import app.firestore.ProductsSnapshotParser
import app.firestore.documentFlow
import app.firestore.queryFlow
import livedata.mutation
import com.google.firebase.firestore.Query
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ProfileOnStartCollector(

    private val viewModel: ProfileViewModel

) {

    suspend operator fun invoke() {
        // For each user id, three jobs are started in this collect block and cancelled when the user changes.
        viewModel.authRepository.authChanges()
            .collectLatest { userId -> coroutineScope {
                //Load data for users collection and recycle counts
                launch {
                    // Products come newest first by createdTimestamp, capped at 200 documents.
                    // Null emissions are dropped, so the previous list stays in place instead of
                    // being cleared.
                    viewModel.horizonRepository.db
                        .collection("users").document(userId)
                        .collection("products")
                        .orderBy("createdTimestamp", Query.Direction.DESCENDING)
                        .limit(200)
                        .queryFlow(ProductsSnapshotParser)
                        .filterNotNull().collectLatest { userProducts ->
                        viewModel.uiState.mutation {
                            // The safe call makes this a no-op if uiState currently holds null.
                            value?.products = userProducts
                        }
                    }
                }
                launch {
                    viewModel.horizonRepository.db
                        .collection("users").document(userId)
                        .collection("analytics").document("dispose-counters")
                        .documentFlow(DisposeCountersMapper)
                        .collectLatest { disposeCounters ->
                            viewModel.uiState.mutation {
                                // A missing counters document (null disposeCounters) or a null
                                // allRecycleActivity resets the count to 0.
                                value?.recycleCount =
                                    disposeCounters?.allRecycleActivity ?: 0
                            }
                        }
                }
                launch {
                    ProfileSetupListener(viewModel, userId).invoke()
                }
            } }
    }
}
