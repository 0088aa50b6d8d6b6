/*
 * Mirrors the user observed under key into the profile UI state, rewriting its counts on each
 * emission.
 */
package app.profile.viewmodel

import kotlinx.coroutines.flow.collectLatest
import livedata.mutation

class ProfileSetupListener(private val viewModel: ProfileViewModel, private val key: String) {

    suspend operator fun invoke() {
        viewModel.horizonRepository.observeUser(key).collectLatest { user ->
            viewModel.uiState.mutation {
                // Nothing is written while the state holds no value.
                value?.apply {
                    disposeCount = user.contributions
                    pendingCount = user.coins
                    // A null icon string leaves the current profileIcon unchanged.
                    user.userIconString?.apply {
                        profileIcon = viewModel.profileIconHelper.findProfilePicture(this)
                    }
                }
            }
        }
    }
}
