/*
 * Holds lazy-list item content that inserts an empty gap as wide as the two_unit dimension; the
 * LazyItemScope receiver lets it be passed directly as an item's content.
 */
package app.groups.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.allatia.horizon.R

object SummaryTwoUnitSpacer {
    val twoUnitSpacer: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> kotlin.Unit =
        {
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.two_unit)))
        }
}
