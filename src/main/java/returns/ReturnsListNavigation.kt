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
import gb.s_2
import l9.b0_2
import mb.g_2

/**
 * Hosts both screens of the returns flow in one NavHost, so leaving either screen by finishing the
 * activity closes the whole flow.
 */
class ReturnsListNavigation(
    val navigationController: NavHostController,
    activityContext: ReturnsListBaseActivity,
    private val userId: String?
) {
    val activity: AppCompatActivity = activityContext

    @Composable
    fun Content() {
        NavHost(navigationController, startDestination = "ReturnsListScreen") {
            composable("ReturnsListScreen") {
                val parameters = { b0_2.U(userId) }
                val viewModelStoreOwner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val koinApplication = s_2.L
                    ?: throw IllegalStateException("KoinApplication has not been started")
                val scope = koinApplication.a.b
                // The view model is created through the Koin factory and kept across recompositions
                val viewModel = remember(null, parameters) {
                    val modelClass = ReturnsListViewModel::class
                    val factory = g_2.n(viewModelStoreOwner, modelClass, parameters, scope)
                    // ViewModelProvider hands back the instance already stored for this owner, so
                    // the view model outlives recomposition and configuration changes.
                    ViewModelProvider(viewModelStoreOwner, factory).get(modelClass.java)
                }
                ReturnsListScreen(viewModel = viewModel, eventHandler = ReturnsListEventHandler(this@ReturnsListNavigation, viewModel))
            }
            composable("ConfirmReturnScreen") {
                // selectedReturns is null when any step of this lookup finds nothing, and it is
                // passed on to the view model unchecked.
                val selectedReturns = navigationController.e()
                    ?.c
                    ?.get("selectedReturns")

                val parameters = { b0_2.U(selectedReturns) }
                val viewModelStoreOwner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val koinApplication = s_2.L
                    ?: throw IllegalStateException("KoinApplication has not been started")
                val scope = koinApplication.a.b
                val viewModel = remember(null, parameters) {
                    val modelClass = ConfirmReturnViewModel::class
                    val factory = g_2.n(viewModelStoreOwner, modelClass, parameters, scope)
                    ViewModelProvider(viewModelStoreOwner, factory).get(modelClass.java)
                }
                ConfirmReturnScreen(viewModel = viewModel, onNavigate = { event ->
                    when (event) {
                        is ConfirmReturnNavigation.Back -> {
                            navigationController.l()
                        }
                        is ConfirmReturnNavigation.Done -> {
                            // The toast is shown before finishing so the confirmation stays
                            // visible after the activity closes.
                            Toast.makeText(activity, "Deposit confirmed. You're a recycling superstar 🌟.", Toast.LENGTH_LONG).show()
                            activity.finish()
                        }
                    }
                })
            }
        }
    }
}
