/*
 * Passes each successful save response to the view model's UI state as a SuccessMutation.
 */
package app.packaging.summary

import livedata.mutation

import com.allatia.horizon.model.network.ContributionsResponse

class ContributionsResponseHandler(private val viewModel: PackagingViewModel): (ContributionsResponse) -> Unit {
    override fun invoke(response: ContributionsResponse) {
        viewModel.uiState.mutation(SuccessMutation(response))
    }
}
