/*
 * Lists the bottom tabs with their title, icon and route. Declaration order sets each ordinal, and
 * the pager adapter and page callback use those ordinals as page positions.
 */
package app.main3

import androidx.annotation.DrawableRes
import com.allatia.horizon.R

enum class Tab(
    val title: String,
    @DrawableRes val iconRes: Int,
    val route: String
) {
    HOME("Home", R.drawable.home_tab, "home"),
    COMMUNITY("Community", R.drawable.groups, "community"),
    SCAN("Scan", R.drawable.ic_scan, "product_lookup"),
    MAP("Map", R.drawable.ic_map, "collection_points"),
    PROFILE("Profile", R.drawable.button_profile, "profile")
}
