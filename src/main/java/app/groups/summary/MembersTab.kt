/*
 * Index 2 makes getTitle return the members title; content renders the members screen for the
 * shared view model.
 */
package app.groups.summary

import androidx.compose.runtime.Composable

import app.groupmembers.GroupViewMembersScreen

class MembersTab(val viewModel: GroupSummaryViewModel) : SummaryTab {
    override val index = 2

    override val content: @Composable() () -> Unit
        get() = { GroupViewMembersScreen(viewModel) }
}
