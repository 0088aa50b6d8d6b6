/*
 * Hosts Compose content in a fragment: the returned view is a ComposeView whose content builds a
 * ProfileNavGraph from a remembered navigation controller and the view's context, then calls
 * composeNavHost on it.
 */
package app.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.groups.ProfileNavGraph
import androidx.navigation.compose.rememberNavController

class ComposeHostFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(
            context = requireContext()
        ).also {
            it.setContent {
                // rememberNavController keeps one controller across recompositions, so navigation
                // state is not reset each time this content redraws.
                val navController = rememberNavController()
                ProfileNavGraph(
                    navController,
                    it.context
                ).composeNavHost()
            }
        }
    }
}
