/*
 * Hosts a Compose navigation flow inside a fragment. onCreateView returns a ComposeView whose
 * content remembers a nav controller and passes it, the host activity and an optional challenge id
 * to ChallengeNavigator, which then shows the nav host.
 */
package app.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import app.navigation.ChallengeNavigator

class ChallengeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                val navigationController = rememberNavController()

                val activity = this@ChallengeFragment.activity!!
                // The id is null if there are no arguments, if the key is missing, or if the
                // stored value is not a String.
                val challengeId: String? = arguments?.getSerializable("challengeId") as? String

                ChallengeNavigator(
                    navigationController,
                    activity,
                    challengeId
                ).showNavHost()
            }
        }
    }
}
