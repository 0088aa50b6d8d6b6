package app.groups.addmembers

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * One added email address in the list of the add-members screen.
 */
@Composable
fun GroupMemberItem(person: String) {
    Text(text = person)
}
