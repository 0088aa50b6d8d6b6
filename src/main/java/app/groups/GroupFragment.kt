/*
 * Fragment whose whole view is a ComposeView that builds a GroupNavGraph and renders its nav host.
 */
package app.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import com.allatia.horizon.model.groups.Group

class GroupFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // rememberNavController keeps one controller across recompositions, while a new
                // GroupNavGraph wrapper is built each time this content recomposes.
                GroupNavGraph(
                    navigationController = rememberNavController(),
                    activity = this@GroupFragment.activity!!,
                    group = this@GroupFragment.arguments?.getParcelable<Group>("group") as? Group
                ).composeNavHost()
            }
        }
    }
}
