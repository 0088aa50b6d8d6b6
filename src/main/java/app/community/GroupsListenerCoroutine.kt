/*
 * Keeps the community view model's group list in step with Firestore by turning the groups query
 * into a flow of mapped lists and posting each non-null list to groupsLiveData until the calling
 * coroutine is cancelled.
 */
package app.community

import app.firestore.GroupQuerySnapshotMapper
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

class GroupsListenerCoroutine(
    private val viewModel: CommunityViewModel,
    private val userId: String
) {

    suspend operator fun invoke() {
        val query: Query = viewModel.groupsRepository.db.collection("groups")
            .whereNotEqualTo("userRoles.$userId", false)
        val groupsFlow = query.queryFlow(GroupQuerySnapshotMapper).filterNotNull()
        groupsFlow.collectLatest { groups ->
            viewModel.groupsLiveData.postValue(groups)
        }
    }

}
