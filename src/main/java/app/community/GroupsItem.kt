/*
 * Lazy list item holding the horizontal groups row, with a four-unit spacer below it to separate
 * it from the next section in the dashboard list.
 */
package app.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.allatia.horizon.R

@Composable
fun LazyItemScope.GroupsItem(
    viewModel: CommunityViewModel,
    navigationEvent: (CommunityUiEvent) -> Unit
) {
    GroupsRow(viewModel, navigationEvent)
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.four_unit)))
}
