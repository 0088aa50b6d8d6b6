/*
 * Lists a group's pending invites and its members in one column on a full-size box, reading
 * everything from GroupSummaryViewModel LiveData. Invites show only for admins and only when some
 * exist. Members are always listed after them.
 */
package app.groupmembers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.groups.summary.GroupSummaryViewModel
import com.allatia.horizon.R

@Composable
fun GroupViewMembersScreen(viewModel: GroupSummaryViewModel) {
    // Each list starts empty and isAdmin starts false until the LiveData emits, so invites stay
    // hidden until admin status arrives.
    val members by viewModel.members.observeAsState(listOf())
    val invites by viewModel.invites.observeAsState(listOf())
    val isAdmin by viewModel.isAdmin.observeAsState(false)
    Box(modifier=Modifier.fillMaxSize()) {
        Column(
            modifier=Modifier.background(colorResource(R.color.cloud)),
            horizontalAlignment=Alignment.CenterHorizontally
        ) {
            when {
                // invites are only listed to the group's admins
                !isAdmin -> { }
                // An admin with no invites sees nothing here. The members below are listed in
                // every case.
                invites.isNotEmpty() -> {
                    invites.forEach {
                        Column {
                            // An invite with no recipient email shows an empty contact string.
                            val contact=it?.recipient?.email?:""
                            GroupInviteRow(contact, it.statusText())
                        }
                    }
                }
            }
            // Each member gets its own Column wrapping one row.
            members.forEach { user -> Column { GroupMemberRow(user) } }
        }
    }
}
