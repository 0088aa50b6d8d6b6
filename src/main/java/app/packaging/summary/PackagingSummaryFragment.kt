/*
 * Shows a product's packaging list before it is saved. The product and the packaging arrive as
 * fragment arguments, a serialized UserProduct and a JSON string, and are parsed both for the
 * views and for the Koin-created PackagingViewModel. Save asks the view model to upload. The
 * observer in onViewCreated then mirrors the loading and error fields onto the progress bar, the
 * save button and toasts, and it opens the product detail once the state reports PRODUCT_UPDATED.
 */
package app.packaging.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import product.navigation.ProductDetailFragment

import com.google.gson.Gson
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PackagingSummaryFragment: Fragment() {

    /**
     * Koin builds the view model on first access and hands it the parsed product and packaging
     * list as constructor parameters.
     */
    internal val viewModel: PackagingViewModel by viewModel {
        parametersOf(getUserProduct(), getPackagings())
    }

    private lateinit var rvPackaging: RecyclerView
    private lateinit var clAddMorePackaging: ConstraintLayout
    private lateinit var bSave: Button
    private lateinit var tvProduct: TextView
    private lateinit var pbLoading: ProgressBar

    private fun getPackagings(): List<Packaging> {
        val token = PackagingListToken()
        // Parses the JSON string stored under "packaging" into a list of Packaging, using the
        // token to keep the element type.
        return Gson().fromJson(arguments?.getString("packaging"), token.type)
    }

    private fun getUserProduct(): UserProduct {
        // Requires a serializable UserProduct under "userProduct"; the cast throws if the argument
        // is absent.
        return arguments?.getSerializable("userProduct") as UserProduct
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_packaging_summary, container, false)

        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        rvPackaging = view.findViewById(R.id.rvPackaging)
        clAddMorePackaging = view.findViewById(R.id.clAddMorePackaging)
        val tvBrand: TextView = view.findViewById(R.id.tvBrand)
        tvProduct = view.findViewById(R.id.tvProduct)
        bSave = view.findViewById(R.id.bSave)
        pbLoading = view.findViewById(R.id.pbLoading)

        // This parsed list is captured by the add-more click so the packaging sheet starts from
        // the current entries.
        val packaging = getPackagings()
        tvProduct.text = getUserProduct().name

        clAddMorePackaging.setOnClickListener {
            (requireActivity() as MainActivity).showPackagingSheet(getUserProduct(), packaging)
        }

        bSave.setOnClickListener {
            viewModel.onSaveClick()
        }

        val button: ImageView = view.findViewById(R.id.bClose)
        button.setOnClickListener {
            (requireActivity() as MainActivity).onBackPressed()
        }

        rvPackaging.addItemDecoration(
            DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        )
        // The adapter gets its own freshly parsed copy of the list and never updates after
        // creation.
        rvPackaging.adapter = PackagingSummaryAdapter(getPackagings())
        rvPackaging.layoutManager = LinearLayoutManager(requireContext())
        rvPackaging.isNestedScrollingEnabled = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observation follows the fragment view's lifecycle.
        viewModel.uiState.observe(viewLifecycleOwner, {
            when (it.state) {
                // On success, opens the product detail with the product held in the state, as a
                // top sheet.
                PackagingViewModel.PRODUCT_UPDATED -> {
                    val userProduct = it.userProduct
                    val addProductFragment = ProductDetailFragment()
                    val args = Bundle()
                    args.putSerializable("userProduct", userProduct)
                    addProductFragment.arguments = args
                    (requireActivity() as MainActivity).showSheetFragment(addProductFragment, true, MainActivity.SheetPosition.TOP)
                }
            }

            // The save button stays disabled while a save is running, so it cannot send a second
            // overlapping request.
            if (it.loading) {
                pbLoading.visibility = View.VISIBLE
                bSave.isEnabled = false
            } else {
                // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
                pbLoading.visibility = View.INVISIBLE
                bSave.isEnabled = true
            }

            // Shown for every emitted state that carries a message resource; SuccessMutation also
            // stores one, so a success can show a toast too.
            it.errorMessageRes?.let {
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            }
        })

    }

}
