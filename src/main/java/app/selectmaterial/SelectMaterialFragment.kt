/*
 * Shows the grouped material list for one container and opens the packaging summary once a
 * material is picked. The view model is built from the fragment arguments, and taps go through
 * MaterialSelectionHandler into the view model state. This fragment observes that state and moves
 * on when the status becomes 2.
 */
package app.selectmaterial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.packaging.summary.PackagingSummaryFragment
import extensions.configureRecyclerView
import com.google.gson.Gson
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.packaging.Container
import com.allatia.horizon.model.packaging.Material
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectMaterialFragment : Fragment() {

    private lateinit var materialsRecycler: RecyclerView

    /**
     * Koin builds the view model lazily from the arguments. The "userProduct" and "container"
     * entries must be present, or the casts throw. "packaging" holds a JSON list, parsed with
     * PackagingListType.
     */
    val viewModel: SelectMaterialViewModel by viewModel {
        parametersOf(
                arguments?.getSerializable("userProduct") as UserProduct,
                Gson().fromJson<List<Packaging>>(arguments?.getString("packaging"), PackagingListType().type),
                arguments?.getSerializable("container") as Container
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_select_material, container, false).also {
                val title = it.findViewById<TextView>(R.id.tvTitle)
                materialsRecycler = it.findViewById(R.id.rvMaterials)
                // The close icon behaves like the back button.
                it.findViewById<ImageView>(R.id.bClose).setOnClickListener { requireActivity().onBackPressed() }
                materialsRecycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

                // The same container argument chooses which categories appear and in what order.
                // The handler keeps this fragment so that it can reach the view model and the
                // activity.
                materialsRecycler.adapter = SelectMaterialAdapter(
                        Material.Category.orderedCategories(
                                arguments?.getSerializable("container") as Container
                        ),
                        MaterialSelectionHandler(this)
                )
                materialsRecycler.layoutManager = LinearLayoutManager(requireContext())
                materialsRecycler.isNestedScrollingEnabled = false
                configureRecyclerView(0, materialsRecycler)
            }

    override fun onResume() {
        super.onResume()

        // A screen view is logged on every resume, not just the first.
        viewModel.logScreenView(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's view is the lifecycle owner, so delivery follows this fragment's view,
        // not the activity's lifecycle.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state.status) {
                // Status 2 is set by StateUpdate after a material tap. The packaging list goes
                // back to JSON, the same form this fragment reads from its own "packaging"
                // argument.
                2 -> {
                    (requireActivity() as MainActivity).showSheetFragment(PackagingSummaryFragment().also { summary ->
                        summary.arguments = Bundle().apply {
                            putSerializable("userProduct", state.userProduct)
                            putString("packaging", Gson().toJson(state.packagingList))
                        }
                    }, true, MainActivity.SheetPosition.TOP)
                }
            }
        }
        )
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
