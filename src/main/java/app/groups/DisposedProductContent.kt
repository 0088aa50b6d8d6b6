/*
 * Renders the product screen for one user product: the id comes from the route, reaches Koin
 * through a UserProductIdProvider to build the view model, and actions go to a
 * DisposedProductEventHandler2.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.product.sections.DisposedProductViewModel
import app.product.sections.ProductScreen
import org.koin.androidx.compose.getViewModel

/**
 * Displays the `ProductScreen` composable for the `DisposedProductScreen/{userProductId}`
 * destination of the [ProfileNavGraph].
 */
class DisposedProductContent(
    private val graph: ProfileNavGraph
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // A missing arguments bundle or id becomes an empty string, because UserProductIdProvider
        // takes a non-null String.
        val userProductId = it.arguments?.getString("userProductId").orEmpty()

        // Keyed on the id, so recomposition reuses one provider until the argument changes.
        val parametersDefinition = remember(userProductId) {
            UserProductIdProvider(value = userProductId)
        }

        val viewModel = getViewModel<DisposedProductViewModel>(
            parameters = parametersDefinition
        )

        val isIntercomVisible = false

        ProductScreen(
            viewModel = viewModel,
            navigationEvent = DisposedProductEventHandler2(graph = graph)
        )
    }
}
