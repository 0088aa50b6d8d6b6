/*
 * Streams the group's invitations whose status is not authorised into viewModel.invites,
 * suspending while the query flow stays open.
 */
package app.groups.summary

import com.allatia.horizon.model.groups.InviteStatus
import kotlinx.coroutines.flow.collectLatest

import app.firestore.InviteListMapper
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

class InvitesLoaderJob(private val viewModel: GroupSummaryViewModel) {
    suspend fun run() {
        viewModel.group!!.let { group ->
            val collection1 = viewModel.groupsRepository.db
                .collection("groups")
                .document(group.id)
                .collection("group-invitations")
                .whereNotEqualTo("status", InviteStatus.AUTHORISED.rawValue)

            // Null query results are dropped, so invites keeps its last list instead of being
            // cleared.
            collection1.queryFlow(InviteListMapper).filterNotNull().collectLatest {
                viewModel.invites.postValue(it)
            }
        }
    }

}
