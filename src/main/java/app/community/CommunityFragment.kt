/*
 * Hosts the community screen in a ComposeView. Its content remembers a navigation controller and
 * passes it, with the hosting activity, to the navigator, which shows the navigation host.
 */
package app.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import app.navigation.CommunityNavigator

class CommunityFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val composeView = ComposeView(requireContext())

        composeView.setContent {
            val navController = rememberNavController()
            // activity!! throws if the fragment has no activity when this composition runs.
            val navigator = CommunityNavigator(navController, activity!!)

            navigator.showNavHost()
        }

        return composeView
    }

}
