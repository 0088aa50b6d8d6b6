package authorityprompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import addproduct.ClickHandler
import com.allatia.horizon.R

/**
 * Offers to add a council for the postcode in its arguments ("postcode"); the tap opens AuthorityCreateFragment.
 */
class CreateAuthorityPromptFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            setText(R.string.cycle_create_authority)
            setOnClickListener(ClickHandler(1, this@CreateAuthorityPromptFragment))
        }
}
