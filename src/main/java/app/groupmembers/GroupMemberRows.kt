package app.groupmembers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.rewards.ui.bodyLargeStyle
import app.rewards.ui.captionStyle
import com.allatia.horizon.R
import com.allatia.horizon.model.groups.GroupUser

/**
 * One pending invite of the members tab: the invited address, then the invite's status.
 */
@Composable
fun GroupInviteRow(contact: String, status: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.two_unit)),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = contact, style = bodyLargeStyle())
        Text(text = status, style = captionStyle())
    }
}

/**
 * One member of the members tab: the display name, then the member's role.
 */
@Composable
fun GroupMemberRow(user: GroupUser) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.two_unit)),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = user.displayName, style = bodyLargeStyle())
        Text(text = user.roleString(), style = captionStyle())
    }
}
