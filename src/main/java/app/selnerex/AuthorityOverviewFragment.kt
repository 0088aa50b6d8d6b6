/*
 * Shows one local authority's custom recycling scheme and lets the user toggle which packaging
 * items it accepts. A Koin-provided SchemeEditViewModel, built from the fragment's arguments,
 * drives the screen. onCreateView wires the views and a Compose grid fed from the view model's
 * state, and onViewCreated observes its LiveData to set the texts, header image, loading bar and
 * error toasts. A grid tap becomes a SchemeItemsMutation pushed into the view model's mutable
 * state, and the result flows back through state to redraw. Help and close taps go to
 * OverviewClickListener, which reaches the view model and arguments through this fragment.
 */
package app.selnerex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import app.createscheme.CreateSchemeFragment
import livedata.mutation
import app.selnerex.SchemeEditViewModel.EditMode
import app.schemegrid.SchemeCategoryGrid
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import com.allatia.horizon.model.localauthorities.PackagingItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AuthorityOverviewFragment : Fragment() {
    companion object {
        const val UNSET_FLAG = 0
    }


    /**
     * The views below are assigned in onCreateView, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var containerImage: ImageView

    lateinit var lineBreak: View

    lateinit var loadingBar: ProgressBar

    lateinit var headerText: TextView

    lateinit var bodyText: TextView

    lateinit var composeContainer: ComposeView

    lateinit var confirmButton: FloatingActionButton

    lateinit var helpIcon: ImageView

    /**
     * The edit mode comes from the "initialState" argument and falls back to CREATE when that
     * argument is absent or not an EditMode. The authority argument is passed on even when it is
     * null. OverviewClickListener repeats this lookup, so both must keep the same key and default.
     */
    val viewModel: SchemeEditViewModel by viewModel {
        val editMode = this.arguments?.getSerializable("initialState") as? EditMode ?: EditMode.CREATE
        parametersOf(
            editMode,
            this.arguments?.getParcelable<CustomLocalAuthority?>("customLocalAuthority"),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_authority_overview, container, false)
        this.headerText = view.findViewById(R.id.tvHeader)
        this.bodyText = view.findViewById(R.id.tvBody)
        this.composeContainer = view.findViewById(R.id.composeViewContainer)
        this.confirmButton = view.findViewById(R.id.fabConfirm)
        this.helpIcon = view.findViewById(R.id.ivHelp)
        val headerImage: ImageView = view.findViewById(R.id.ivHeader)
        this.containerImage = view.findViewById(R.id.ivContainerImageView)
        this.lineBreak = view.findViewById(R.id.vLinebreak)
        this.loadingBar = view.findViewById(R.id.pbLoading)

        // Action 0 opens the help dialog and action 1 (below) goes back, matching the codes
        // OverviewClickListener switches on.
        this.helpIcon.setOnClickListener(OverviewClickListener(this, 0))
        this.confirmButton.setOnClickListener(
            app.onboarding.ClickListener(
                2,
                this,
            ),
        )

        val closeButton: ImageView = view.findViewById(R.id.bClose)
        closeButton.setOnClickListener(OverviewClickListener(this, 1))

        // Ties disposal of the composition to the fragment's view lifecycle rather than to
        // detachment from the window, so the composition ends together with the view.
        this.composeContainer.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner),
        )
        this.composeContainer.setContent {
            // A null state or scheme maps to an empty grid, and observeAsState also starts empty
            // until the first value arrives.
            val packagingItems by this.viewModel.state.map {
                it?.customScheme?.schemeItems ?: listOf()
            }.observeAsState(listOf())

            // Each tap builds a whole new item list, wraps it in SchemeItemsMutation and hands it
            // to mutableState, and the grid redraws once state emits the result. If the state or
            // its scheme is null when the tap arrives, nothing is sent.
            SchemeCategoryGrid(
                items = packagingItems,
                onAcceptedChanged = {
                    this.viewModel.state.value?.customScheme?.let { scheme ->
                        this.viewModel.mutableState.mutation(
                            SchemeItemsMutation(
                                scheme,
                                ArrayList(scheme.schemeItems.map { eachItem ->
                                    when (eachItem) {
                                        // The when compares by equality, so every item equal to
                                        // the tapped one is replaced by a PackagingItem built from
                                        // it with the accepted flag inverted, and all other items
                                        // are kept. For example, tapping an accepted item yields a
                                        // list in which that item has isAccepted false.
                                        it -> PackagingItem(eachItem, !eachItem.isAccepted)
                                        else -> eachItem
                                    }
                                }),
                            ),
                        )
                    }
                },
            )
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view each time the fragment resumes, including returns from the
        // background, with no extra parameters.
        this.viewModel.logScreen(emptyMap())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // swap the line break for the loading indicator while loading
        this.viewModel.isTooltipShown.observe(viewLifecycleOwner) { isLoading ->
            this.lineBreak.visibility = if (isLoading == true) View.GONE else View.VISIBLE
            this.loadingBar.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }

        // Every emission shows the error toast, whatever its value.
        this.viewModel.isSaving.observe(viewLifecycleOwner) { _ ->
            Toast.makeText(
                requireContext(),
                getString(R.string.authority_overview_error),
                Toast.LENGTH_SHORT,
            ).show()
        }

        val headerImage: ImageView = view.findViewById(R.id.ivHeader)
        this.viewModel.state.observe(viewLifecycleOwner) { state ->
            val authorityName = state?.customScheme?.localAuthorityName
            this.headerText.text = authorityName
            this.bodyText.text = state?.customScheme?.schemeName
            // show the authority's header image if it has one, hide the image view otherwise
            state?.customLocalAuthority?.headerImageURL?.let { headerImageUrl ->
                headerImage.visibility = View.VISIBLE
                // Glide.with(this) binds the image request to this fragment's lifecycle.
                Glide.with(this).asDrawable().load(headerImageUrl).into(headerImage)
            } ?: run {
                headerImage.visibility = View.GONE
            }

            // Both modes show the confirm button and replace the header and body with
            // mode-specific strings. EDIT clears the body, and CREATE sets a subtitle.
            when (state!!.state) {
                EditMode.EDIT -> {
                    this.confirmButton.visibility = View.VISIBLE
                    this.headerText.text = this.getString(R.string.authority_overview_edit_mode_title)
                    this.bodyText.text = null
                }
                EditMode.CREATE -> {
                    this.confirmButton.visibility = View.VISIBLE
                    this.headerText.text = this.getString(R.string.authority_overview_create_mode_title)
                    this.bodyText.text = this.getString(R.string.authority_overview_create_mode_subtitle)
                }
            }
        }
    }

    /**
     * Opens CreateSchemeFragment, with an empty arguments bundle, as a bottom sheet of the host
     * activity. The cast throws if the host is not a MainActivity.
     */
    class OpenCreateSchemeAction(private val fragment: AuthorityOverviewFragment) : () -> Unit {
        override fun invoke() {
            val activity = fragment.requireActivity() as MainActivity
            val createFragment = CreateSchemeFragment()
            createFragment.arguments = Bundle()
            activity.showSheetFragment(
                createFragment,
                true,
                MainActivity.SheetPosition.BOTTOM,
            )
        }
    }
}
