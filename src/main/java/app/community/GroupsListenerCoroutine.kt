package app.community

import androidx.compose.ui.platform.h0_2
import app.firestore.GroupQuerySnapshotMapper
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

class GroupsListenerCoroutine(
    private val viewModel: CommunityViewModel,
    private val userId: String
) {

    suspend operator fun invoke() {
        // Matches only groups whose userRoles map has an entry for this user other than false;
        // Firestore leaves out groups with no entry at all.
        val query: Query = viewModel.groupsRepository.db.collection("groups")
            .whereNotEqualTo("userRoles.$userId", false)
        val groupsFlow = h0_2.i(query.queryFlow(GroupQuerySnapshotMapper).filterNotNull())
        h0_2.k(groupsFlow) { groups ->
            viewModel.groupsLiveData.postValue(groups)
        }
    }

}
