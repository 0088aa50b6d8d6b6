/*
 * Shows a postcode entry screen where the search button and the keyboard's search action both send
 * the typed text to PostcodeViewModel.lookupPostcode and hide the soft keyboard. From
 * onViewCreated the fragment observes the view model's state LiveData and turns each state into UI
 * changes: a loading bar and disabled button while a lookup runs, a toast for some failures, and
 * calls on MainActivity that switch to the home, postcode, local-authority or retry screens. The
 * closeable flag decides whether the close button shows and whether back presses are swallowed,
 * and it survives re-creation through the saved instance state bundle.
 */
package postcode

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * closeable defaults to false and is read once in onCreateView, so it must be set before the view
 * is created.
 */
class PostcodeFragment(private var closeable: Boolean = false) : Fragment() {
    companion object {
        const val DEFAULT_MODE = 0
    }


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postcodeInput: EditText
    private lateinit var searchButton: Button
    private lateinit var loadingBar: ProgressBar
    private lateinit var closeButton: ImageView

    /**
     * Any view attached to the activity can supply the window token, which is why an unattached
     * placeholder is acceptable when nothing has focus; flag 0 asks for no extra hide conditions.
     */
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Resolved lazily by Koin and scoped to this fragment, so the same view model and its state
     * outlive view re-creation.
     */
    val viewModel: PostcodeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment that the framework re-creates comes through the no-argument constructor.
        savedInstanceState?.let { closeable = it.getBoolean("closeable") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate, or closeable falls back to false after
        // re-creation.
        outState.putBoolean("closeable", closeable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_postcode, container, false)

        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.clLayout)
        val mapImageView = view.findViewById<ImageView>(R.id.ivMap)
        loadingBar = view.findViewById(R.id.pbLoading)
        searchButton = view.findViewById(R.id.bSearch)
        postcodeInput = view.findViewById(R.id.etPostcode)

        // Only IME_ACTION_SEARCH is consumed; returning false for other actions leaves them to the
        // default editor handling.
        postcodeInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, id: Int, event: KeyEvent?): Boolean {
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.lookupPostcode(postcodeInput.text.toString())
                    hideKeyboard(requireActivity())
                    return true
                }
                return false
            }
        })

        // Does the same as the keyboard search action, so the two entry points stay in step.
        searchButton.setOnClickListener {
            viewModel.lookupPostcode(postcodeInput.text.toString())
            hideKeyboard(requireActivity())
        }

        closeButton = view.findViewById(R.id.bClose)
        // The as? cast makes the click do nothing when the host is not MainActivity.
        closeButton.setOnClickListener {
            (requireActivity() as? MainActivity)?.showHomeSheet()
        }

        // Registering with this fragment as lifecycle owner removes the callback when the fragment
        // is destroyed; the empty body consumes back presses so a non-closeable sheet cannot be
        // dismissed, and the close button is hidden to match.
        if (!closeable) {
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                // Do nothing
            }
            closeButton.visibility = View.GONE
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this fragment reports the screen to the tracker
        // again.
        viewModel.trackScreen(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and
        // LiveData delivers the current value at once, so the initial STATE_CREATED hides the
        // loader and enables search; created and creating states only touch these two widgets.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            // INVISIBLE rather than GONE keeps the bar's space in the layout, so nothing shifts
            // when a lookup starts.
            loadingBar.visibility = if (it.state == PostcodeViewModel.PostcodeViewModelState.STATE_CREATING) View.VISIBLE else View.INVISIBLE
            searchButton.isEnabled = it.state != PostcodeViewModel.PostcodeViewModelState.STATE_CREATING
            when (it.state) {
                PostcodeViewModel.PostcodeViewModelState.STATE_FAILED -> {
                    // A null id means the failure is handled by navigation alone, with no toast;
                    // for example ERROR_UNSUPPORTED_COUNTRY (4) reopens the postcode sheet with
                    // the postcode kept from the lookup.
                    val errorMessageId = when(it.errorCode) {
                        PostcodeViewModel.PostcodeViewModelState.ERROR_CREATE_PENDING,
                        PostcodeViewModel.PostcodeViewModelState.ERROR_CREATE_FAILED -> {
                            (requireActivity() as MainActivity).showHomeSheet()
                            R.string.postcode_generic_error
                        }
                        PostcodeViewModel.PostcodeViewModelState.ERROR_SERVICE_UNAVAILABLE -> R.string.postcode_server_error
                        PostcodeViewModel.PostcodeViewModelState.ERROR_UNSUPPORTED_COUNTRY -> {
                            (requireActivity() as MainActivity).showPostcodeSheet(
                                it.postcode
                            )
                            null
                        }

                        PostcodeViewModel.PostcodeViewModelState.ERROR_DOWNSTREAM -> {
                            (requireActivity() as MainActivity).showHomeSheet()
                            null
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (errorMessageId != null) {
                        Toast.makeText(requireContext(), errorMessageId, Toast.LENGTH_SHORT).show()
                    }
                }
                PostcodeViewModel.PostcodeViewModelState.STATE_LOCAL_AUTHORITY_RECEIVED -> {
                    val localAuthorityId = it.localAuthorityId
                    val localAuthorityName = it.localAuthorityName

                    // Falls back to the home sheet if the id or name is null or selneRexIds is
                    // empty; otherwise all five values are passed on, and foodWasteSchemeId and
                    // postcode may still be null.
                    if (localAuthorityId == null || localAuthorityName == null || it.selneRexIds.isEmpty()) {
                        (requireActivity() as MainActivity).showHomeSheet()
                    } else {
                        (requireActivity() as MainActivity).showLocalAuthority(
                            localAuthorityName,
                            localAuthorityId,
                            it.foodWasteSchemeId,
                            it.postcode,
                            it.selneRexIds
                        )
                    }
                }
                // messageResId and deviceId are set by the view model in the same mutation that
                // sets this state.
                PostcodeViewModel.PostcodeViewModelState.STATE_FAILED_DOWNSTREAM -> {
                    (requireActivity() as MainActivity).showRetryScreen(it.messageResId, it.deviceId)
                }
            }
        })
    }
}
