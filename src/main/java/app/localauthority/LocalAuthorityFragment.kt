/*
 * Shows the local authority screens as Compose content inside a fragment. It builds a
 * LocalAuthorityNavHost from a remembered navigation controller, the fragment's activity and a
 * boolean argument.
 */
package app.localauthority

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController

class LocalAuthorityFragment : Fragment() {

    companion object {
        const val PARAM_IS_DISPLAYING_CUSTOM_LOCAL_AUTHORITY = "isDisplayingCustomLocalAuthority"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // A missing argument bundle or key gives false; activity!! throws if the fragment
                // is not attached when the content composes.
                LocalAuthorityNavHost(
                    rememberNavController(),
                    activity!!,
                    arguments?.getBoolean(PARAM_IS_DISPLAYING_CUSTOM_LOCAL_AUTHORITY) ?: false
                )
                    .NavHostContent()
            }
        }
    }
}
