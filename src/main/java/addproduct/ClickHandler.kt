/*
 * Turns one click listener class into many screen actions by switching on an integer kind and
 * casting the stored target to the type that kind expects. Most kinds call into the target's view
 * model or go back through its activity; kind 1 opens an authority creation sheet and kind 5 opens
 * product details.
 */
package addproduct

import android.os.Bundle
import android.view.View
import app.editproduct.ProductEditBottomSheet
import app.packaging.summary.PackagingSummaryFragment
import fenvavio.AuthorityCreateFragment
import fenvavio.FenvaVioFragment
import authorityprompt.CreateAuthorityPromptFragment
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.main.MainViewModel
import com.allatia.horizon.model.product.UserProduct
import infoscreen.InfoScreenFragment
import messagescreen.MessageScreenFragment
import postcode.PostcodeFragment
import productpreview.ProductPreviewFragment

internal class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
	override fun onClick(p0: View?) {
		// Kind and target must be paired at construction; a target of another type makes the cast
		// throw a ClassCastException.
		when (kind) {
			0 -> (target as AddProductDetailsFragment).submitProduct()
			1 -> {
				val fragment = target as CreateAuthorityPromptFragment
				val activity = fragment.requireActivity() as MainActivity
				// The postcode is copied as-is into the new fragment's arguments, so a missing one
				// is passed on as null.
				val postcode: String? = fragment.arguments?.getSerializable("postcode") as? String
				val authorityCreateFragment = AuthorityCreateFragment()
				val postcodeBundle = Bundle()
				postcodeBundle.putSerializable("postcode", postcode)
				authorityCreateFragment.arguments = postcodeBundle

				activity.showSheetFragment(
					authorityCreateFragment,
					true,
					MainActivity.SheetPosition.BOTTOM
				)
			}
			2 -> {
				val fragment = target as FenvaVioFragment
				val viewModel = fragment.viewModel
				viewModel.searchAuthorities(fragment.etSearch.text.toString())
				fragment.hideKeyboard(fragment.requireActivity())
			}
			3 -> (target as InfoScreenFragment).activity?.onBackPressed()
			4 -> (target as PostcodeFragment).activity?.onBackPressed()
			5 -> {
				val fragment = target as ProductPreviewFragment
				val activity = fragment.requireActivity() as MainActivity
				// A non-null cast is used, so a missing userProduct argument throws instead of
				// showing empty details.
				val userProduct = fragment.arguments?.getSerializable("userProduct") as UserProduct
				activity.hideTopSheet()
				activity.showProductDetails(null, userProduct)
			}
			6 -> {
				// The sheet's view model posts the name and packaging and handles the answer.
				(target as ProductEditBottomSheet).viewModel.saveProduct()
			}
			7 -> (target as MessageScreenFragment).activity?.onBackPressed()
			8 -> {
				// The summary's view model flags loading, then saves the packaging.
				(target as PackagingSummaryFragment).viewModel.onSaveClick()
			}
			else -> {
				// Every kind not matched above, including negative ones, expects the activity
				// itself as its target.
				val activity = target as MainActivity
				activity.viewModel.trackEvent(MainViewModel.AnalyticsEvent.COIN_VIEW_TAPPED)
			}
		}
	}
}
