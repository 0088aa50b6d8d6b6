/*
 * Shows the scheme names for one local authority and passes a tapped name to the view model for
 * selection. The Koin-built view model gets the authority id, an optional food-waste scheme id and
 * the scheme names from the fragment arguments. Its state LiveData then drives the loading bar,
 * the adapter's list and, on SUCCESS, a hand-off to the host activity. The adapter is created
 * along with the fragment, but its click callback reads the view model and arguments only when a
 * row is tapped.
 */
package app.belderel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.ClickListener
import app.util.emit
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BeldeRelFragment : Fragment() {

  private lateinit var recyclerView: RecyclerView
  private lateinit var pbLoading: ProgressBar
  private lateinit var tvHeader: TextView
  private lateinit var ivHelp: ImageView

  /**
   * The first and third arguments use hard casts, so a missing "localAuthorityId" or "schemeNames"
   * throws when the view model is first accessed; a missing food-waste id simply becomes null.
   */
  val viewModel: BeldeRelViewModel by viewModel {
    parametersOf(
      arguments?.getSerializable("localAuthorityId") as String,
      arguments?.getSerializable("foodWasteSchemeId") as? String,
      arguments?.getStringArrayList("schemeNames") as List<String>
    )
  }

  private val schemeAdapter = SchemeListAdapter(object : SchemeListAdapter.SchemeClickListener {
    override fun onSchemeClicked(schemeId: String) {
      val model = viewModel
      val postcode = arguments?.getSerializable("postcode") as? String
      // The loading event is sent before the check, so when selection cannot go ahead the error
      // event comes right after it.
      model.events.emit(SchemeSelectionLoading)
      // A scheme can only be selected once the state and the user are available
      if (model.state.value?.localAuthority != null && model.userRepository.getUser() != null) {
        // Launching in viewModelScope keeps the selection running if the view is recreated, until
        // the view model is cleared.
        model.viewModelScope.launch {
          model.selectScheme(schemeId, postcode)
        }
      } else {
        model.events.emit(SchemeSelectionError)
      }
    }
  })

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView = inflater.inflate(R.layout.fragment_choose_scheme, container, false)

    recyclerView = rootView.findViewById(R.id.rvSchemes)
    pbLoading = rootView.findViewById(R.id.pbLoading)
    tvHeader = rootView.findViewById(R.id.tvHeader)
    ivHelp = rootView.findViewById(R.id.ivHelp)

    recyclerView.run {
      adapter = schemeAdapter
      layoutManager = LinearLayoutManager(requireContext())
      addItemDecoration(DividerItemDecoration(this@BeldeRelFragment.context, DividerItemDecoration.VERTICAL))
      isNestedScrollingEnabled = false
    }

    ivHelp.setOnClickListener {
      ClickListener(5, this).onClick(ivHelp)
    }

    // This cast is hard too, so a missing "localAuthorityName" argument throws while the view is
    // being created.
    tvHeader.text = getString(R.string.choose_scheme_local_authority_header,
        arguments?.getSerializable("localAuthorityName") as String)

    return rootView
  }

  override fun onResume() {
    super.onResume()
    viewModel.onResumed(null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the callback
    // never touches the lateinit views of a dead view.
    viewModel.state.observe(viewLifecycleOwner, Observer { viewState ->
      when (viewState.status) {
        Status.LOADING -> pbLoading.visibility = View.VISIBLE
        Status.LOADED -> {
          pbLoading.visibility = View.GONE
          // The whole list is replaced, and notifyDataSetChanged redraws every row because the
          // adapter does no diffing.
          schemeAdapter.schemes = viewState.schemesNames
          schemeAdapter.notifyDataSetChanged()
        }
        Status.SUCCESS -> {
          // The host must be a MainActivity here, or the cast throws.
          pbLoading.visibility = View.GONE
          (requireActivity() as MainActivity).showRetryScreen(R.string.postcode_success_description)
        }
        else -> Unit
      }
    })
  }
}
