/*
 * Observes a user by the given id and, on each emission, points the view model's authority
 * listeners at the authority that user belongs to. It passes along the user's scheme ids and
 * whether that authority is custom.
 */
package app.localauthority.summary

import kotlinx.coroutines.flow.collectLatest

class LocalAuthorityUserCollector(
    private val viewModel: LocalAuthoritySummaryViewModel,
    private val localAuthorityId: String
) {
    suspend fun collectUser() {
        viewModel.horizonRepository
            .observeUser(localAuthorityId)
            .collectLatest { user ->
                val userLocalAuthorityId = user?.localAuthorityId
                // A standard authority id takes priority. When it is set, any custom authority id
                // is ignored and the listeners are set with isCustom false.
                if (user != null && userLocalAuthorityId != null) {
                    viewModel.setupAuthorityListeners(
                        localAuthorityId = userLocalAuthorityId,
                        selneRexId = user.selneRexId,
                        foodWasteSchemeId = user.foodWasteSchemeId,
                        isCustom = false
                    )
                } else if (user != null) {
                    // Reached only for a non-null user without a standard authority id, so the
                    // custom id is tried instead.
                    val customLocalAuthorityId = user.customLocalAuthorityId
                    // With neither id set, or with a null user, nothing is called for this
                    // emission.
                    if (customLocalAuthorityId != null) {
                        viewModel.setupAuthorityListeners(
                            localAuthorityId = customLocalAuthorityId,
                            selneRexId = user.selneRexId,
                            foodWasteSchemeId = user.foodWasteSchemeId,
                            isCustom = true
                        )
                    }
                }
            }
    }
}
