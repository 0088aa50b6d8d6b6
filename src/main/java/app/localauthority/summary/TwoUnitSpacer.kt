package app.localauthority.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.allatia.horizon.R

object TwoUnitSpacer {
    /**
     * Item content for a lazy grid, not a list; its height is the two_unit dimension.
     */
    val twoUnitSpacer: (@Composable LazyGridItemScope.() -> Unit) = {
        Spacer(Modifier.height(dimensionResource(R.dimen.two_unit)))
    }

    /** The same two_unit height as a modifier, for a spacer in a lazy list. */
    @Composable
    operator fun invoke(): Modifier = Modifier.height(dimensionResource(R.dimen.two_unit))
}
