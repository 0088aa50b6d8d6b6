package app.groups.summary

import com.allatia.horizon.model.groups.InviteStatus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

import app.firestore.InviteListMapper

class InvitesLoaderJob(private val viewModel: GroupSummaryViewModel) {
    suspend fun run() {
        // The group must be set before running; !! throws otherwise.
        viewModel.group!!.let { group ->
            val collection1 = viewModel.groupsRepository.db
                .collection("groups")
                .document(group.id)
                .collection("group-invitations")
                .whereNotEqualTo("status", InviteStatus.AUTHORISED.rawValue)

            collection1.observeAsFlow(InviteListMapper).distinctUntilChanged().collectLatest {
                viewModel.invites.postValue(it)
            }
        }
    }

}
