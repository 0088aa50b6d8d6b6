package addproduct

import android.os.Bundle
import android.view.View
import app.editproduct.ApplyUpdateError
import app.editproduct.EditActionState
import app.editproduct.OnProductUpdated
import app.editproduct.ProductEditBottomSheet
import app.editproduct.SetLoadingState
import app.editproduct.SetSavingState
import app.packaging.summary.ContributionsResponseHandler
import app.packaging.summary.LoadingStartMutation
import app.packaging.summary.PackagingSummaryFragment
import fenvavio.AuthorityCreateFragment
import fenvavio.FenvaVioFragment
import authorityprompt.CreateAuthorityPromptFragment
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.main.MainViewModel
import com.allatia.horizon.model.product.UserProduct
import continuations.PackagingUpdateContinuation
import infoscreen.InfoScreenFragment
import livedata.mutation
import messagescreen.MessageScreenFragment
import postcode.PostcodeFragment
import productpreview.ProductPreviewFragment
import tasks.ContributionsStateMutation
import tasks.ProductNameUpdateContinuation

/**
 * One listener serves many screens. kind picks the branch and fixes what target is cast to, so a
 * mismatched pair throws ClassCastException. Any kind outside 0 to 8 casts target to MainActivity.
 */
internal class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
	override fun onClick(p0: View?) {
		when (kind) {
			0 -> (target as AddProductDetailsFragment).submitProduct()
			1 -> {
				val fragment = target as CreateAuthorityPromptFragment
				val activity = fragment.requireActivity() as MainActivity
				// A missing or non-String postcode becomes null and is still forwarded to
				// AuthorityCreateFragment.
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
				// Hard cast that throws if the arguments or "userProduct" are missing.
				val userProduct = fragment.arguments?.getSerializable("userProduct") as UserProduct
				activity.hideTopSheet()
				activity.showProductDetails(null, userProduct)
			}
			6 -> {
				val bottomSheet = target as ProductEditBottomSheet
				val viewModel = bottomSheet.viewModel.value
				// The first tap moves EDITING to SAVING, and a tap while SAVING runs the update.
				// Any other state, including null, ignores the tap.
				when (viewModel.state.value?.actionState) {
					EditActionState.EDITING -> viewModel.stateLiveData mutate SetSavingState
					EditActionState.SAVING -> {
						val task = viewModel.state.value?.let { state ->
							viewModel.stateLiveData mutate SetLoadingState
							val name = state.updatedTitle
							val productId = viewModel.userProduct.productId
							val packaging = state.packagingList
							val repository = viewModel.repository
							val fields = mapOf("name" to name, "packaging" to packaging)

							// The continuation runs only after the name and packaging write
							// succeeds. A failure anywhere in the chain sets ApplyUpdateError.
							repository.horizonRepository.updateProduct(productId, fields)
								.onSuccessTask(ProductNameUpdateContinuation(repository, packaging, productId, name))
								.addOnSuccessListener(OnProductUpdated(viewModel))
								.addOnFailureListener { viewModel.stateLiveData mutate ApplyUpdateError }
						}
						// Nothing to save without a current state
						if (task == null) {
							viewModel.stateLiveData mutate ApplyUpdateError
						}
					}
					else -> {}
				}
			}
			7 -> (target as MessageScreenFragment).activity?.onBackPressed()
			8 -> {
				val fragment = target as PackagingSummaryFragment
				val viewModel = fragment.viewModel.value
				// Loading is flagged before the write is started.
				viewModel.stateLiveData mutate LoadingStartMutation.LOADING_STARTED
				viewModel.run {
					val productId = userProduct.productId
					val fields = mapOf("packaging" to packagingList)
					repository.horizonRepository.updateProduct(productId, fields)
						.onSuccessTask(PackagingUpdateContinuation(repository, packagingList, productId))
						.addOnSuccessListener(ContributionsResponseHandler(this))
						.addOnFailureListener(ContributionsStateMutation(this))
				}
			}
			else -> {
				val activity = target as MainActivity
				activity.viewModel.trackEvent(MainViewModel.AnalyticsEvent.COIN_VIEW_TAPPED)
			}
		}
	}
}
