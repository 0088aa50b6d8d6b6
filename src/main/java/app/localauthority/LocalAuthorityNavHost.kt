/*
 * Holds the navigation controller, the host activity and the custom-authority flag, and declares a
 * two-destination graph that starts at the summary screen. Each destination gets a content object
 * built with this host, so its event handlers reach the controller and the activity through it.
 */
package app.localauthority

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

class LocalAuthorityNavHost(
    val navigationController: NavHostController,
    val hostActivity: FragmentActivity,
    val isCustomAuthority: Boolean,
) {

    companion object {
        const val SUMMARY_SCREEN = "LocalAuthoritySummaryScreen"
        const val DETAIL_SCREEN = "SchemeItemDetailScreen"
        /**
         * Bundle key for the detail route's SchemeItem, written by SummaryEventHandler and read by
         * SchemeItemDetailContent.
         */
        const val PARAM_SCHEME_ITEM = "schemeItem"
    }

    @Composable
    fun NavHostContent() {
        NavHost(
            navController = navigationController,
            startDestination = SUMMARY_SCREEN,
            builder = {
                composable(SUMMARY_SCREEN) {
                    // A new content object is built on each composition of this destination; it
                    // holds only the host reference.
                    SummaryScreenContent(this@LocalAuthorityNavHost).invoke(it)
                }
                composable(DETAIL_SCREEN) {
                    SchemeItemDetailContent(this@LocalAuthorityNavHost).invoke(it)
                }
            }
        )
    }
}
