/*
 * Runs as one suspend call on ProductDetailViewModel. It flags the state as refreshing, picks a
 * repository from the current user's ids, and writes the outcome through mutation so that
 * observers see it. All three exits clear isRefreshing, and when the state has no value the edits
 * do nothing.
 */
package productdetail

import com.allatia.horizon.model.packaging.DisposedPackaging
import livedata.mutation

/**
 * Loads the user's recycling scheme (the council's, else the custom area's) and sets each
 * packaging's allowed actions from it: status 4, or 3 when there is no scheme.
 */
class LoadPackagingDataFlow(private val viewModel: ProductDetailViewModel) {

    suspend operator fun invoke() {
        viewModel.stateLiveData.mutation { value?.isRefreshing = true }
        val user = viewModel.horizonRepository.currentUser
        val authorityId = user?.localAuthorityId
        val schemeId = user?.selneRexId
        val customAuthorityId = user?.customLocalAuthorityId

        // Council ids win when both pairs are set. No user, no scheme id, or neither authority id
        // ends the call here.
        val selneRex = when {
            authorityId != null && schemeId != null -> viewModel.localAuthorityRepository.getUserRecyclingSchemes(authorityId, schemeId)
            customAuthorityId != null && schemeId != null -> viewModel.customLocalAuthorityRepository.getUserRecyclingSchemes(customAuthorityId, schemeId)
            else -> {
                viewModel.stateLiveData.mutation {
                    value?.status = 3
                    value?.isRefreshing = false
                }
                return
            }
        }

        // A null scheme from either repository gets the same status 3 as missing ids.
        selneRex?.let {
            val action = viewModel.updatePackagingActions(it)
            viewModel.stateLiveData.mutation {
                // The product's packaging list is replaced with one DisposedPackaging for each
                // returned item.
                value?.userProduct?.disposedPackaging = action.map { packaging ->
                    DisposedPackaging(packaging = packaging)
                }.toMutableList()
                value?.selneRex = it
                value?.status = 4
                value?.isRefreshing = false
            }
        } ?: viewModel.stateLiveData.mutation {
            value?.status = 3
            value?.isRefreshing = false
        }
    }
}
