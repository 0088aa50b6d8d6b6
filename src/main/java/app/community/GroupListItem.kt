/*
 * Renders the add-group card in a lazy list row. The card's height depends on whether the group
 * list is empty. A tap goes through the view model's navigateToAuthUser with an AddGroupClick
 * built from the view model and the click callback.
 */
package app.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R
import com.allatia.horizon.model.groups.Group
import app.group.ui.addGroupCard

class GroupListItem(
    private val groupsState: State<List<Group>>,
    private val viewModel: CommunityViewModel,
    private val onGroupClick: (CommunityUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Reading groupsState.value here makes the card recompose when the list changes: 120 dp
        // tall with no groups, 160 dp with any.
        addGroupCard(
            Modifier
                .size(
                    width = 180.dp,
                    height = if (groupsState.value.isEmpty()) 120.dp else 160.dp,
                )
                .padding(horizontal = dimensionResource(id = R.dimen.two_unit)),
            {
                viewModel.navigateToAuthUser(AddGroupClick(viewModel, onGroupClick))
            },
        )
    }
}
