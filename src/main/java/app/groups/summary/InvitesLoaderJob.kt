package app.groups.summary

import androidx.compose.ui.platform.h0_2
import com.google.android.gms.common.internal.w_2
import com.allatia.horizon.model.groups.InviteStatus
import kotlinx.coroutines.flow.c0_2

import app.firestore.InviteListMapper

class InvitesLoaderJob(private val viewModel: GroupSummaryViewModel) {
    suspend fun run() {
        // The group must be set before running; !! throws otherwise.
        viewModel.group!!.let { group ->
            val collection1 = viewModel.repository.db
                .collection("groups")
                .document(group.id)
                .collection("group-invitations")
                .whereNotEqualTo("status", InviteStatus.AUTHORISED.rawValue)

            h0_2.k(c0_2(w_2.Z(collection1, InviteListMapper.instance))) {
                viewModel.invites.postValue(it)
            }
        }
    }

}
