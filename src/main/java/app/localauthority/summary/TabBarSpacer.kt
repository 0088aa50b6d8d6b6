/*
 * Holds a lazy-list item lambda that adds empty vertical space equal to the tabBarHeight dimension
 * resource. Because it is a LazyItemScope extension, it can be passed straight in as an item's
 * content.
 */
package app.localauthority.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.allatia.horizon.R

object TabBarSpacer {
    val tabBarSpacer: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(dimensionResource(R.dimen.tabBarHeight)))
    }
}
