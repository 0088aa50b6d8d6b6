/*
 * Builds the returns flow's navigation graph with two routes: the returns list, which starts the
 * graph, and the confirm screen. Each route gets its view model from Koin with one parameter. For
 * the list that parameter is the user id. For the confirm screen it is the selected products, read
 * from the back stack entry's arguments. The list's event handler receives this object so it can
 * reach the controller and the activity. Confirm screen events either pop back or show a toast and
 * finish the activity.
 */
package returns

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.allatia.horizon.features.obnetix.returnslist.ReturnsListBaseActivity
import confirmreturn.ConfirmReturnNavigation
import confirmreturn.ConfirmReturnScreen
import confirmreturn.ConfirmReturnViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

class ReturnsListNavigation(
    val navigationController: NavHostController,
    activityContext: ReturnsListBaseActivity,
    private val userId: String?
) {
    /**
     * The base activity is kept under the AppCompatActivity type, which is what the help dialog
     * listener and the dialog builder take.
     */
    val activity: AppCompatActivity = activityContext

    @Composable
    fun Content() {
        NavHost(navigationController, startDestination = "ReturnsListScreen") {
            composable("ReturnsListScreen") {
                // The view model comes from Koin with userId as its parameter and is kept for
                // this destination across recompositions.
                val viewModel = koinViewModel<ReturnsListViewModel>(parameters = { parametersOf(userId) })
                ReturnsListScreen(viewModel = viewModel, navigationEvent = ReturnsListEventHandler(this@ReturnsListNavigation, viewModel))
            }
            composable("ConfirmReturnScreen") {
                // Reads the ArrayList stored under "selectedReturns" by ReturnsListEventHandler.
                // The value is null if the route was reached without that bundle.
                val selectedReturns = navigationController.currentBackStackEntry
                    ?.arguments
                    ?.get("selectedReturns")

                val viewModel = koinViewModel<ConfirmReturnViewModel>(parameters = { parametersOf(selectedReturns) })
                ConfirmReturnScreen(viewModel = viewModel, navigationEvent = { event ->
                    when (event) {
                        is ConfirmReturnNavigation.Back -> {
                            // Goes back to the previous entry on the back stack.
                            navigationController.popBackStack()
                        }
                        is ConfirmReturnNavigation.Done -> {
                            Toast.makeText(activity, "Deposit confirmed. You're a recycling superstar 🌟.", Toast.LENGTH_LONG).show()
                            // Finishing the activity ends the whole flow, because both routes live
                            // inside this one activity.
                            activity.finish()
                        }
                    }
                })
            }
        }
    }
}
