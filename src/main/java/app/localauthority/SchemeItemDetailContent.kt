/*
 * Renders the detail destination with the SchemeItem read from the back-stack arguments; the safe
 * cast yields null when the argument is missing or of another type.
 */
package app.localauthority

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.allatia.horizon.model.localauthorities.SchemeItem
import app.schemeitem.ui.SchemeItemDetails

class SchemeItemDetailContent(
    private val host: LocalAuthorityNavHost,
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        SchemeItemDetails(
            item = it.arguments
                ?.get(LocalAuthorityNavHost.PARAM_SCHEME_ITEM) as? SchemeItem,
            eventHandler = DetailEventHandler(host)
        )
    }
}
