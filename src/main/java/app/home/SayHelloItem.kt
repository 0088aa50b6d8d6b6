package app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.rewards.ui.TextButton
import com.allatia.horizon.R

/**
 * Lazy-list item for the say-hello button. It keeps the outer column scope because the lazy item
 * scope cannot centre the button horizontally.
 */
internal class SayHelloItem(
    private val columnScope: ColumnScope,
    private val viewModel: HomeViewModel,
    private val onNavigate: (HomeAction) -> Unit
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // The alignment comes from the captured column scope. On tap, the event is tracked first,
        // then the screen navigates to contact us.
        TextButton(
            with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.three_unit)),
            colorResource(R.color.leaf),
            text = stringResource(R.string.say_hello),
            onClick = {
                viewModel.trackEvent(HomeTapEvent.CONTACT_US_SELECTED, null)
                onNavigate(HomeAction.ContactUs)
            }
        )
    }
}
