/*
 * Renders one group card in a lazy list row, with a spacer before it and the view model's number
 * format. A tap is routed through navigateToAuthUser, whose argument is passed to a new
 * GroupCardClick.
 */
package app.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R
import com.allatia.horizon.model.groups.Group
import app.group.ui.GroupCard

class GroupListRowContent(
    private val groups: List<Group>,
    private val viewModel: CommunityViewModel,
    private val onGroupClick: (CommunityUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(
        key: LazyItemScope,
        index: Int,
    ) {
        // The spacer comes before every card, so the first card also gets the leading gap.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.two_unit)))
        // index must lie within groups, otherwise the lookup throws IndexOutOfBoundsException.
        GroupCard(
            Modifier.size(240.dp, 160.dp),
            groups[index],
            viewModel.numberFormat,
        ) {
            viewModel.navigateToAuthUser { GroupCardClick(viewModel, onGroupClick)(it) }
        }
    }
}
