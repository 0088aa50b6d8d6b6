/*
 * Collects a name for a new authority and hands it to AuthorityCreateViewModel, whose UiState
 * decides what the screen shows. The view model is built with the postcode taken from the fragment
 * arguments. The done button and the keyboard's done action go through submitEntry, and the close
 * icon goes through onNavigateBack. Submitting passes CreateAuthorityMutation or ShowErrorMutation
 * to stateData. The observer in onViewCreated then reacts: a NAME step fills the title and hint, a
 * DONE step with a created authority opens the overview sheet, and a set error flag shows a toast.
 */
package fenvavio

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import fenvavio.AuthorityCreateViewModel.Step
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.main.MainActivity.SheetPosition
import app.selnerex.AuthorityOverviewFragment
import app.selnerex.SchemeEditViewModel.EditMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import livedata.mutation

/**
 * Fragment for entering the authority name.
 */
class AuthorityCreateFragment : Fragment() {

    /**
     * The viewModel delegate reads postcode when the view model is first created, so the arguments
     * must be in place before that first access.
     */
    private val viewModel: AuthorityCreateViewModel by viewModel { parametersOf(postcode) }

    /**
     * Yields null when no arguments were passed or the stored value is not a String.
     */
    private val postcode: String?
        get() = arguments?.getSerializable(EXTRA_POSTCODE_ADDRESS) as? String

    private lateinit var tvTitle: TextView
    private lateinit var etEntry: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_authority_create, container, false).apply {
        etEntry = findViewById(R.id.etInput)
        tvTitle = findViewById(R.id.tvTitle)

        findViewById<Button>(R.id.bPrimary).setOnClickListener { submitEntry() }

        // Only IME_ACTION_DONE is consumed; returning false leaves other actions to the default
        // handling.
        etEntry.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitEntry()
                    true
                }
                else -> false
            }
        }

        findViewById<ImageView>(R.id.bClose).setOnClickListener {
            onNavigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state.state) {
                Step.NAME -> {
                    tvTitle.text = getString(R.string.authority_create_name_title)
                    etEntry.hint = getString(R.string.authority_create_name_placeholder)
                }
                Step.DONE -> {
                    state.created?.let { customLocalAuthority ->
                        (requireActivity() as MainActivity).showSheetFragment(
                            fragment = AuthorityOverviewFragment().apply {
                                arguments = Bundle().apply {
                                    // The keys are plain strings, so they must match the names
                                    // AuthorityOverviewFragment reads.
                                    putSerializable("initialState", EditMode.CREATE)
                                    putParcelable("customLocalAuthority", customLocalAuthority)
                                }
                            },
                            animate = true,
                            position = SheetPosition.BOTTOM
                        )
                    }
                }
            }
            // Checked after the step branch, so one emission can both change the screen and show
            // the toast.
            if (state.showError) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.authority_create_name_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun onNavigateBack() {
        // Closing goes back only during the NAME step; in DONE, or before any state exists, the
        // tap is ignored.
        when (viewModel.uiState.value?.state) {
            Step.NAME -> requireActivity().onBackPressed()
            else -> Unit
        }
    }

    private fun submitEntry() {
        val input = etEntry.text.toString()
        when (viewModel.uiState.value?.state) {
            Step.NAME -> when {
                // The raw, untrimmed length is checked: "Bo" (2 characters) raises the error,
                // while "Bath" (4) creates the authority.
                input.length > 2 -> viewModel.stateData.mutation(CreateAuthorityMutation(input, viewModel))
                else -> viewModel.stateData.mutation(ShowErrorMutation)
            }
            else -> Unit
        }

        val activity: Activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden after every submit, valid or not. When nothing has focus, a new
        // View stands in so there is a view to take a window token from.
        val focusedView = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    companion object {
        private const val EXTRA_POSTCODE_ADDRESS = "postcode"
    }
}
