package app.createscheme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.allatia.horizon.R

/**
 * The bottom sheet shown once AuthorityOverviewFragment has saved the custom authority, its scheme
 * and the user's choice: it confirms that the home area is set, and its close button closes the
 * sheet. Written for this build because the first commit lacks it.
 */
class CreateSchemeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_create_scheme, container, false).apply {
        findViewById<ImageView>(R.id.bClose).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
