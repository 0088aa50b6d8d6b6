/*
 * Shows a searchable list of local authorities and reacts to the view model's state. onCreateView
 * binds the views and wires the listeners, onResume starts an empty-term search, and onViewCreated
 * observes the state LiveData for the lifetime of the fragment's view. A state whose mapped status
 * index is 1 refills the list adapter. Index 2 either hands the chosen authority and its scheme
 * names to MainActivity or shows the lookup success dialog. Tapping a row hides the keyboard and
 * asks the view model to load that authority's schemes, and the result comes back through the same
 * observer.
 */
package fenvavio

import addproduct.ClickHandler
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obnetix.LiveDataObserver
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.localauthorities.LocalAuthority
import extensions.configureRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.EnumOrdinals

class FenvaVioFragment : Fragment() {
    /**
     * Resolved lazily through Koin, so it is first created when something in the fragment first
     * reads it.
     */
    internal val viewModel: FenvaVioViewModel by viewModel()

    private lateinit var pbLoading: ProgressBar
    private lateinit var ivHelp: ImageView
    private lateinit var rvAuthorities: RecyclerView
    internal lateinit var etSearch: EditText
    private lateinit var bSearch: Button
    private lateinit var bAddManually: Button

    /**
     * Takes the window token of the focused view, or of a new unattached View when nothing has
     * focus, so a null currentFocus needs no separate branch; flag 0 requests no extra hide
     * options.
     */
    internal fun hideKeyboard(activity: Activity) {
        val systemService = activity.getSystemService("input_method")
        (systemService as InputMethodManager).hideSoftInputFromWindow(
            (activity.currentFocus ?: View(activity)).windowToken, 0
        )
    }

    /**
     * Built together with the fragment, before any view exists; its authority list stays empty
     * until the state observer fills it.
     */
    private val adapter = LocalAuthorityAdapter(object : LocalAuthorityAdapter.OnLocalAuthorityClickListener {
        override fun onLocalAuthorityClicked(authority: LocalAuthority) {
            hideKeyboard(requireActivity())
            viewModel.onAuthorityChosen(authority)
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_authority_lookup, container, false
        )
        etSearch = view.findViewById(R.id.etSearch)
        bSearch = view.findViewById(R.id.bSearch)
        rvAuthorities = view.findViewById(R.id.rvAuthorities)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        pbLoading = view.findViewById(R.id.pbLoading)
        ivHelp = view.findViewById(R.id.ivHelp)
        bAddManually = view.findViewById(R.id.bAddManually)
        rvAuthorities.setAdapter(adapter)
        rvAuthorities.setLayoutManager(LinearLayoutManager(requireContext()))
        rvAuthorities.addItemDecoration(
            androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL)
        )
        configureRecyclerView(0, rvAuthorities)

        // Help, manual add and close all use the same AuthorityOptionsClickListener class, which
        // gets this fragment and a numeric code; only that code tells the three apart.
        ivHelp.setOnClickListener(AuthorityOptionsClickListener(this, 0))
        bSearch.setOnClickListener(ClickHandler(2, this))
        bAddManually.setOnClickListener(AuthorityOptionsClickListener(this, 1))
        // Lets the keyboard's action key on the search field start a search too, not only the
        // search button.
        etSearch.setOnEditorActionListener(PostcodeEditorActionListener(this, 1))

        val bClose: ImageView = view.findViewById(R.id.bClose)
        bClose.setOnClickListener(AuthorityOptionsClickListener(this, 2))
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen and reloads the list with an empty search term each time the fragment
        // comes back to the foreground.
        viewModel.trackScreen(null)
        viewModel.searchAuthorities("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the fragment view's lifecycle.
        viewModel.state.observe(viewLifecycleOwner, LiveDataObserver(4) { state: FenvaVioViewModel.UiState ->
            pbLoading.visibility = if (state.loading) View.VISIBLE else View.INVISIBLE
            // The Int status is mapped through EnumOrdinals before it is compared; any index other
            // than 1 or 2 changes only the progress bar.
            val statusIndex = EnumOrdinals.ordinal(state.status)
            return@LiveDataObserver if (statusIndex != 1) {
                if (statusIndex != 2) return@LiveDataObserver
                // Navigation needs both a chosen authority and at least one scheme name; if either
                // is missing, the success dialog is shown instead.
                if (state.selectedAuthority != null && !state.schemeNames.isEmpty())
                {
                    val activity = requireActivity() as MainActivity
                    val selected = state.selectedAuthority!!
                    val localAuthority = selected.localAuthority
                    val reselected = state.selectedAuthority!!
                    val localAuthorityAgain = reselected.localAuthority
                    val schemeNames = state.schemeNames
                    val schemeId = state.selectedSchemeId
                    val initialIndex = MainActivity.INITIAL_INDEX
                    // The authority's localAuthority value is passed as both of the first two
                    // arguments; schemeId is null when the view model found no food waste scheme.
                    activity.showLocalAuthority(localAuthority, localAuthorityAgain, schemeId, null, schemeNames)
                    hideKeyboard(activity = requireActivity())
                } else {
                    (requireActivity() as MainActivity).showLookupSuccessDialog()
                }
            } else {
                val localAuthorities = state.localAuthorities
                // The adapter takes the whole list and redraws everything through
                // notifyDataSetChanged, with no per-item diffing.
                adapter.authorities = localAuthorities
                adapter.notifyDataSetChanged()
                // DEFAULT_INDEX is 0, the same value as View.VISIBLE, so an empty result hides the
                // list and a non-empty one shows it.
                rvAuthorities.visibility = if (localAuthorities.isEmpty()) View.GONE else DEFAULT_INDEX
            }
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
