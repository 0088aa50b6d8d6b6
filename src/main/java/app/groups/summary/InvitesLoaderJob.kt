package app.groups.summary

import androidx.compose.ui.platform.h0_2
import com.allatia.horizon.model.groups.InviteStatus

import app.firestore.InviteListMapper
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

class InvitesLoaderJob(private val viewModel: GroupSummaryViewModel) {
    suspend fun run() {
        // The group must be set before running; !! throws otherwise.
        viewModel.group!!.let { group ->
            val collection1 = viewModel.repository.db
                .collection("groups")
                .document(group.id)
                .collection("group-invitations")
                .whereNotEqualTo("status", InviteStatus.AUTHORISED.rawValue)

            h0_2.k(collection1.queryFlow(InviteListMapper).filterNotNull()) {
                viewModel.invites.postValue(it)
            }
        }
    }

}
