/*
 * Hosts the Compose home screen inside a fragment. onCreateView returns a ComposeView whose
 * content builds HomeNavGraph from a navigation controller and the view's context, which comes
 * from requireContext().
 */
package app.main2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController

class HomeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The controller is remembered, so recompositions reuse one controller and its
                // back stack.
                val navigationController = rememberNavController()
                HomeNavGraph(navigationController, context).Content()
            }
        }
    }
    companion object {
        const val NO_FLAGS = 0
    }
}
