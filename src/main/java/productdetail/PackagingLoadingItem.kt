/*
 * Shows the packaging loading state as two stacked composables: a white full-width box holding a
 * centred progress spinner, then a centred loading caption. Both are emitted into the caller's
 * column, so the item needs the ColumnScope passed in at construction to align them horizontally.
 */
package productdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.allatia.horizon.R
import app.rewards.ui.subtitleStyle

/**
 * View: Loading indicator followed by the "loading packaging" text, both aligned
 * within the surrounding column.
 */
internal class PackagingLoadingItem(private val columnScope: ColumnScope) {

    @Composable
    fun Invoke(@Suppress("UNUSED_PARAMETER") state: LazyItemScope) {
        Box(
            modifier = with(columnScope) {
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            }.background(colorResource(id = R.color.white))
        ) {
            // Inside the Box, align(Center) centres the spinner; its padding uses eight_unit on
            // top and two_unit below.
            CircularProgressIndicator(
                color = colorResource(id = R.color.leaf_dark),
                modifier = Modifier
                    .background(colorResource(id = R.color.white), RectangleShape)
                    .align(Alignment.Center)
                    .padding(
                        top = dimensionResource(id = R.dimen.eight_unit),
                        bottom = dimensionResource(id = R.dimen.two_unit)
                    )
            )
        }

        Text(
            text = stringResource(id = R.string.profile_packaging_loading),
            modifier = with(columnScope) {
                Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.white))
                    .align(Alignment.CenterHorizontally)
            }.padding(
                bottom = dimensionResource(id = R.dimen.four_unit)
            ),
            textAlign = TextAlign.Center,
            style = subtitleStyle()
        )
    }
}
