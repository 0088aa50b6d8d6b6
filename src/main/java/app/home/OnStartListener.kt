/*
 * On each auth change, updates greeting visibility and starts the user and user-products listeners
 * for the new user id. invoke suspends for as long as authChanges emits.
 */
package app.home

import androidx.lifecycle.viewModelScope
import livedata.mutation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class OnStartListener(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(): Unit =
        viewModel.authRepository.authChanges().collectLatest { currentUserId ->
            viewModel.greetingState.mutation {
                // Visible only for users without a password provider; null state is skipped.
                value?.isVisible = !viewModel.authRepository.hasPasswordProvider()
            }

            // collectLatest cancels this scope, with both listeners in it, when another user id
            // arrives.
            coroutineScope {
                launch { viewModel.setupUserListener(currentUserId) }
                launch { viewModel.setupUserProductsListener(currentUserId) }
            }
        }
}
