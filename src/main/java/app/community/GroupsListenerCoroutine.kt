package app.community

import androidx.compose.ui.platform.h0_2
import app.firestore.GroupQuerySnapshotMapper
import com.google.android.gms.common.internal.w_2
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.c0_2

class GroupsListenerCoroutine(
    private val viewModel: CommunityViewModel,
    private val userId: String
) {

    suspend operator fun invoke() {
        // Matches only groups whose userRoles map has an entry for this user other than false;
        // Firestore leaves out groups with no entry at all.
        val query: Query = viewModel.groupsRepository.db.collection("groups")
            .whereNotEqualTo("userRoles.$userId", false)
        val groupsFlow = h0_2.i(c0_2(w_2.Z(query, GroupQuerySnapshotMapper)))
        h0_2.k(groupsFlow) { groups ->
            viewModel.groupsLiveData.postValue(groups)
        }
    }

}
