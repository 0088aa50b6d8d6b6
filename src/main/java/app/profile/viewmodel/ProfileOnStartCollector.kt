package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.firestore.AuthChangesCollector
import app.firestore.DisposeCountersMapper2
import app.firestore.UserProductsParser
import livedata.mutation
import com.google.firebase.firestore.Query
import firestore.flow.DocumentSnapshotMapFlow
import firestore.flow.QuerySnapshotMapFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ProfileOnStartCollector(

    private val viewModel: ProfileViewModel

) {

    suspend operator fun invoke() {
        // For each user id, three jobs are started in viewModelScope, not in this collect block.
        AuthChangesCollector(viewModel.authRepository)
            .collectLatest { userId ->
                //Load data for users collection and recycle counts
                viewModel.viewModelScope.launch {
                    // Sorting by createdTimestamp before limit(200) keeps the newest 200 products
                    // when a user has more.
                    QuerySnapshotMapFlow(query = viewModel.horizonRepository.getDb()
                        .collection("users").document(userId)
                        .collection("products")
                        .orderBy("createdTimestamp", Query.Direction.DESCENDING)
                        .limit(200),
                        query2productList = UserProductsParser::mapQuerySnapshot2UserProducts
                    ).filterNotNull().collectLatest { userProducts ->
                        viewModel.uiState.mutation {
                            value?.products = userProducts
                        }
                    }
                }
                viewModel.viewModelScope.launch {
                    DocumentSnapshotMapFlow(viewModel.horizonRepository.getDb()
                        .collection("users").document(userId)
                        .collection("analytics").document("dispose-counters"),
                        DisposeCountersMapper2::mapCounters2
                    )
                        .collectLatest { disposeCounters ->
                            viewModel.uiState.mutation {
                                // A missing counters document or value sets recycleCount to 0
                                // instead of leaving it null.
                                value?.recycleCount =
                                    disposeCounters?.allRecycleActivity ?: 0
                            }
                        }
                }
                viewModel.viewModelScope.launch {
                    ProfileSetupListener(viewModel, userId)
                }
            }
    }
}
