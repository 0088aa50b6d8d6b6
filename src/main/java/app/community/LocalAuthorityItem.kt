/*
 * Lazy list item wrapping the local authority section, which shows a single card, with a four-unit
 * spacer below it before the groups header.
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
fun LazyItemScope.LocalAuthorityItem(
    viewModel: CommunityViewModel,
    navigationEvent: (CommunityUiEvent) -> Unit
) {
    LocalAuthoritySection(viewModel, navigationEvent)
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.four_unit)))
}
