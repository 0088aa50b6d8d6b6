/*
 * Shows every Container value in a one-column list and moves the user on to material selection
 * once one is tapped. The view model is built from the userProduct and JSON packaging arguments. A
 * tap records an analytics event, then sets phase 2 and the chosen container on the view model's
 * state. The observer set up in onViewCreated sees phase 2 and opens SelectMaterialFragment as a
 * top sheet, passing on the product, the packaging list re-encoded as JSON, and the container.
 */
package packaging.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.packaging.Container
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct
import livedata.mutation
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.selectmaterial.SelectMaterialFragment

class SelectContainerFragment : Fragment() {

    /**
     * The arguments are read when the view model is first used. userProduct must be a serialized
     * UserProduct, and packaging must be a JSON array that Gson decodes into List<Packaging>
     * through PackagingListType.
     */
    private val viewModel: ContainerViewModel by viewModel {
        parametersOf(
            arguments?.getSerializable("userProduct") as UserProduct,
            Gson().fromJson<List<Packaging>>(
                arguments?.getString("packaging"),
                PackagingListType().type
            ),
        )
    }

    private lateinit var rvContainer: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_select_container, container, false)
        val title = view.findViewById<TextView>(R.id.tvTitle)

        rvContainer = view.findViewById(R.id.rvContainer)
        val containerList = Container.values().toList()
        val rvAdapter =
            ContainerAdapter(containerList, object : ContainerAdapter.OnContainerClickListener {
                override fun onContainerClicked(container: Container) {
                    // The chosen container's enum name is recorded under the material key.
                    viewModel.trackEnumWithParams(
                        ContainerViewModel.EventType.CONTAINER_SELECTED,
                        hashMapOf("material" to container.name)
                    )
                    // The state is changed only when a value exists; phase 2 is what the observer
                    // in onViewCreated acts on.
                    if (viewModel.stateLiveData.value != null) {
                        viewModel.stateLiveData.mutation {
                            value?.phase = 2
                            value?.selectedContainer = container
                        }
                    }
                }
            })
        rvContainer.adapter = rvAdapter
        // A span count of 1 gives a single column.
        rvContainer.layoutManager = GridLayoutManager(requireContext(), 1)
        rvContainer.isNestedScrollingEnabled = false

        // Closing hands off to MainActivity's back handling.
        view.findViewById<ImageView>(R.id.bClose).setOnClickListener { (requireActivity() as MainActivity).onBackPressed() }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Null extras record only the screen visit, each time the fragment returns to the
        // foreground.
        viewModel.trackEvent(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, while the view
        // model keeps its state.
        viewModel.stateLiveData.observe(
            viewLifecycleOwner
        ) {
            when (it.phase) {
                // a container has been selected
                2 -> {
                    val activity = requireActivity() as MainActivity
                    val container = it.selectedContainer
                    activity.showSheetFragment(
                        SelectMaterialFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable("userProduct", it.userProduct)
                                // The packaging list is passed on as JSON, the same form this
                                // fragment reads from its own arguments.
                                putString("packaging", Gson().toJson(it.packagingList))
                                putSerializable("container", container)
                            }
                        },
                        true,
                        MainActivity.SheetPosition.TOP,
                    )
                }
            }
        }
    }
}
