/*
 * Streams the group's user list into viewModel.members, suspending while the query flow stays
 * open; group must be set first or the !! throws.
 */
package app.groups.summary

import kotlinx.coroutines.flow.collectLatest

import app.firestore.GroupUserListMapper
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

class MembersLoaderJob(private val viewModel: GroupSummaryViewModel) {
    suspend fun run() {
        viewModel.group!!.let { group ->
            val collection1 = viewModel.groupsRepository.db
                .collection("groups")
                .document(group.id)
                .collection("group-users")

            // and listen to users list changes
            collection1.queryFlow(GroupUserListMapper).filterNotNull().collectLatest {
                viewModel.members.postValue(it)
            }
        }
    }

}
