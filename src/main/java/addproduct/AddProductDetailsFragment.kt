/*
 * Collects a name and brand for a barcode given in the fragment arguments, validates them, and
 * writes a new product document to the repository database. Submit clicks and the name field's
 * editor action both lead to submitProduct, which reports validation, loading and failure as
 * mutations on the view model's stateLiveData. The observer set up in onViewCreated turns
 * viewModel.state into field errors, button and progress bar state, toasts, and navigation through
 * MainActivity after success.
 */
package addproduct

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import addproduct.AddProductViewModel.AddProductEvent
import addproduct.AddProductViewModel.ProductValidationError
import app.main.AutoIdGenerator
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import livedata.mutation
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddProductDetailsFragment: Fragment() {

    private val viewModel: AddProductViewModel by viewModel()

    companion object {
        const val defaultCode = 0
    }

    /**
     * Bound in onCreateView; submitProduct and the state observer read these, so neither may run
     * before the view is inflated.
     */
    private lateinit var etName: EditText
    private lateinit var etBrand: EditText
    private lateinit var bSubmit: Button
    private lateinit var pbLoading: ProgressBar

    /**
     * Results arrive asynchronously: the success continuation or the failure listener updates
     * state after this method returns.
     */
    fun submitProduct() {
        viewModel.trackEvent(AddProductEvent.DONE_SELECTED)

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val view = requireActivity().currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // A missing barcode argument throws here rather than producing a product without one.
        val barcode = arguments?.getString("barcode", null)
                ?: throw Exception("Fragment must be started with a Barcode String")
        val productName = etName.text.toString()
        val brand = etBrand.text.toString()
        val auth = viewModel.horizonRepository
        val currentUser = auth.currentUser?.id
        // Both checks always run, so an empty name and an empty brand yield two errors,
        // [BRAND_INCORRECT, NAME_INCORRECT], in that order.
        val validationErrors = mutableListOf<ProductValidationError>()
        if (brand.isEmpty())  {
            validationErrors.add(ProductValidationError.BRAND_INCORRECT)
        }
        if (productName.isEmpty()) {
            validationErrors.add(ProductValidationError.NAME_INCORRECT)
        }

        // Errors are set even when the list is empty, which clears any field errors the observer
        // showed before.
        viewModel.stateLiveData mutate SetValidationErrorsMutation(validationErrors)

        // A missing user adds no validation error, so valid fields with no user flag nothing yet
        // still take the failure branch.
        if (validationErrors.isEmpty() && currentUser != null) {
            viewModel.stateLiveData mutate StartLoadingMutation
            // The generated id serves as both the document key and the product's id, so the two
            // always match.
            val productId = AutoIdGenerator.generateAutoId()
            val product = Product(id = productId, productBarcode = barcode, productName = productName)
            val userProduct = UserProduct(
                product = product,
                userId = currentUser,
                localAuthority = auth.currentUser?.localAuthorityId
            )

            val productTask = auth.db
                .collection("products")
                .document(product.id)
                .set(product)
            // Follow-up work for the user product and brand runs only after the product document
            // write succeeds.
            productTask.onSuccessTask(
                ProductUpdateContinuation(viewModel, product, userProduct, productId, productName, brand)
            )
            // This listener covers only the product document write; the continuation's own outcome
            // is not observed on this task.
            productTask.addOnFailureListener {
                viewModel.stateLiveData mutate AddProductFailedMutation
            }
        } else {
            viewModel.stateLiveData mutate AddProductFailureMutation
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_add_product_details, container, false)

        etBrand = view.findViewById(R.id.etBrand)
        etName = view.findViewById(R.id.etName)
        pbLoading = view.findViewById(R.id.pbLoading)

        etName.setOnEditorActionListener(EditorActionListener(this))

        bSubmit = view.findViewById(R.id.bSubmit)
        bSubmit.setOnClickListener(ClickHandler(0, this))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            etName.error = null
            etBrand.error = null
            state?.validationErrors?.forEach { error ->
                when (error) {
                    ProductValidationError.BRAND_INCORRECT -> {
                        etBrand.error = "Brand must not be empty"
                    }
                    ProductValidationError.NAME_INCORRECT -> {
                        etName.error = "Name must not be empty"
                    }
                    else -> {} }
            }

            if (state.state == AddProductViewModel.STATE_ADD_PRODUCT_SUCCEEDED) {
                state.userProduct?.let {
                    (requireActivity() as MainActivity).hideTopSheet()
                    (requireActivity() as MainActivity).showProductDetails(state.product, it)
                }
            }

            if (state.loading) {
                pbLoading.visibility = View.VISIBLE
                bSubmit.isEnabled = false
            } else {
                pbLoading.visibility = View.INVISIBLE
                bSubmit.isEnabled = true
            }

            state.errorMessageRes?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
        })
    }
}
