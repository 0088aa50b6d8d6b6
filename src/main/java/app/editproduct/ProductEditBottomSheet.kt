/*
 * Edits a user product's name and packaging list in a bottom sheet, backed by an
 * EditProductViewModel that Koin builds from the product in the fragment arguments. User input
 * (name edits, packaging removals and button taps) becomes an analytics event plus a mutation of
 * the view model's state LiveData. onViewCreated observes that state to relabel and enable the
 * button, refresh the list, show errors and ask MainActivity to open the packaging sheet or the
 * product details. onCreateView binds the views that the observer later touches, and onResume
 * reloads state through getStateData each time the sheet returns to the foreground.
 */
package app.editproduct

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct
import livedata.mutation
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProductEditBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }


    /**
     * These are assigned in onCreateView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var etProductName: TextView
    lateinit var etBrandName: TextView
    lateinit var bAction: Button
    lateinit var rvPackaging: RecyclerView
    lateinit var pbLoading: ProgressBar

    /**
     * Created lazily on first access, so the fragment arguments holding userProduct must already
     * be set by then.
     */
    internal val viewModel: EditProductViewModel by viewModel {
        parametersOf(userProduct)
    }

    /**
     * Built when the fragment is constructed, but the listener only reaches viewModel when a row
     * is deleted, which is after the view exists.
     */
    private val packagingAdapter = PackagingAdapter(
        listener = object : PackagingAdapter.OnPackagingDeletedListener {
            override fun onPackagingDeleted(packaging: Packaging) {
                viewModel.run {
                    trackEvent(EditProductViewModel.EditProductAction.PACKAGING_REMOVED, null)
                    // If the state or its list is null, the run block is skipped and the mutation
                    // receives null.
                    state.value?.packagingList?.run {
                        filterNot {
                            // Removes every entry whose container and material both match, so
                            // duplicates go together: deleting glass/jar from [glass/jar,
                            // glass/jar, paper/box] leaves [paper/box].
                            it.resolvedContainer == packaging.resolvedContainer &&
                                    it.resolvedMaterial == packaging.resolvedMaterial
                        }
                    }.also {
                        state.mutation(SetPackagingList(it))
                    }
                }
            }
        }
    )

    /**
     * Read from the arguments on each access; the cast throws if the "userProduct" entry is
     * absent.
     */
    val userProduct: UserProduct
        get() = arguments?.getSerializable("userProduct") as UserProduct

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_edit_product, container, false
        ).apply {
            etProductName = findViewById(R.id.etName)
            etBrandName = findViewById(R.id.etBrand)
            bAction = findViewById(R.id.bAction)
            rvPackaging = findViewById(R.id.rvPackaging)
            pbLoading = findViewById(R.id.pbLoading)

            rvPackaging.run {
                adapter = packagingAdapter
                layoutManager = LinearLayoutManager(requireContext())
                isNestedScrollingEnabled = false
            }

            with(bAction) {
                setOnClickListener {
                    with(viewModel) {
                        // READY opens packaging editing and ACTION_COMPLETE saves; any other
                        // action state, or a null state, makes the tap do nothing.
                        when (state.value?.actionState) {
                            EditProductViewModel.ActionState.READY -> {
                                trackEvent(EditProductViewModel.EditProductAction.PACKAGING_ADDED, null)
                                state.mutation(SetState(EditProductViewModel.ScreenState.EDIT_PACKAGING))
                            }
                            EditProductViewModel.ActionState.ACTION_COMPLETE -> {
                                trackEvent(EditProductViewModel.EditProductAction.PRODUCT_UPDATED, null)
                                saveProduct()
                            }
                            else -> { }
                        }
                    }
                }
            }

            with(etProductName) {
                // The text is set before the watcher is attached, so the initial name does not
                // emit a tracking event or a SetTitle mutation.
                setText(userProduct.name)
                addTextChangedListener(object : TextWatcher {
                    // Runs on every edit, so each keystroke tracks an event and pushes the full
                    // current text as the new title.
                    override fun afterTextChanged(s: Editable?) {
                        s.toString().run {
                            viewModel.apply {
                                trackEvent(EditProductViewModel.EditProductAction.PRODUCT_NAME_EDITED, null)
                                state.mutation(SetTitle(this@run))
                            }
                        }
                    }
                    override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {  }
                    override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) { }
                })
            }

            etBrandName.apply {
                // The brand is shown but cannot be edited here.
                isEnabled = false
            }

            // Closes as system back does, back to the product detail below.
            findViewById<ImageView>(R.id.bClose).setOnClickListener { (requireActivity() as MainActivity).hideTopSheet() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the packaging sheet, so state is
        // refreshed after edits made there.
        viewModel.getStateData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so no updates arrive after the view is destroyed while the
        // fragment lives on.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it.actionState) {
                EditProductViewModel.ActionState.READY ->
                    bAction.text = getString(
                        R.string.add_packaging
                    )
                EditProductViewModel.ActionState.ACTION_COMPLETE -> bAction.text = getString(
                    R.string.save
                )
            }
            // EDIT_PACKAGING hands the current list to the packaging sheet, SAVED closes this
            // sheet and shows details for the updated product, and READY redraws the list.
            when (it.state) {
                EditProductViewModel.ScreenState.EDIT_PACKAGING ->
                    (requireActivity() as MainActivity).showPackagingSheet(userProduct, it.packagingList)
                EditProductViewModel.ScreenState.SAVED -> {
                    (requireActivity() as MainActivity).hideTopSheet()
                    (requireActivity() as MainActivity).showProductDetails(
                        product = null,
                        userProduct = it.userProduct
                    )
                }
                EditProductViewModel.ScreenState.READY -> {
                    packagingAdapter.packagingList = it.packagingList
                    // The whole list is redrawn, since the adapter gets a new list with no
                    // per-item change information.
                    packagingAdapter.notifyDataSetChanged()
                }
                else -> Unit
            }

            pbLoading.apply {
                // While saving, the button is disabled so a second save cannot start; INVISIBLE
                // keeps the spinner's layout space so nothing shifts.
                if (it.saving) {
                    visibility = View.VISIBLE
                    bAction.isEnabled = false
                } else {
                    visibility = View.INVISIBLE
                    bAction.isEnabled = true
                }
            }

            // errorRes is used as a string resource id, which Toast.makeText resolves to the
            // message text.
            it.errorRes?.run {
                Toast.makeText(this@ProductEditBottomSheet.activity, this, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
