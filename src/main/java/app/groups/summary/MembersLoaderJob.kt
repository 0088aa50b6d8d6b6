package app.groups.summary

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

import app.firestore.GroupUserListMapper

class MembersLoaderJob(private val viewModel: GroupSummaryViewModel) {
    suspend fun run() {
        // The group must be set before running; !! throws otherwise.
        viewModel.group!!.let { group ->
            val collection1 = viewModel.groupsRepository.db
                .collection("groups")
                .document(group.id)
                .collection("group-users")

            // and listen to users list changes
            collection1.observeAsFlow(GroupUserListMapper).distinctUntilChanged().collectLatest {
                // postValue can be called off the main thread; rapid updates may be merged into
                // the latest list.
                viewModel.members.postValue(it)
            }
        }
    }

}
