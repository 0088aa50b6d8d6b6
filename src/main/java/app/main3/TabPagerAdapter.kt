/*
 * Supplies ViewPager2 with one fragment per Tab, so the page count and each page position follow
 * the enum's order.
 */
package app.main3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.community.CommunityFragment
import app.obnetix.map.CollectionPointMapFragment
import app.compose.ComposeHostFragment
import app.main2.HomeFragment
import feature.scan.ScanFragment
import util.StringResources

class TabPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return Tab.values().size
    }

    override fun createFragment(position: Int): Fragment {
        // Positions match Tab ordinals; for example, position 2 is SCAN and yields ScanFragment.
        // Any position outside the five entries throws.
        val fragment = when (position) {
            Tab.HOME.ordinal -> HomeFragment()
            Tab.COMMUNITY.ordinal -> CommunityFragment()
            Tab.SCAN.ordinal -> ScanFragment()
            Tab.MAP.ordinal -> CollectionPointMapFragment()
            Tab.PROFILE.ordinal -> ComposeHostFragment()
            else -> throw Exception("Outside range of Fragments")
        }
        // Every fragment receives an arguments bundle from StringResources.newArguments before it
        // is returned.
        fragment.arguments = StringResources.newArguments()
        return fragment
    }
}
