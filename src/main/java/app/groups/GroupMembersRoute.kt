package app.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.groupname.GroupNameScreen
import app.groupname.GroupNameViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext

/**
 * Route content for the name screen: resolves GroupNameViewModel through Koin and wires its events
 * to AddMembersEventHandler2.
 */
internal class GroupMembersRoute(private val navigator: GroupsNavHost) :
    Function3<NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        composer.startReplaceableGroup(1509148312)
        // Throws IllegalStateException when composed outside an activity, fragment or back stack
        // entry.
        val stackOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val koinApp = checkNotNull(GlobalContext.getOrNull()) {
            "KoinApplication has not been started"
        }
        val scope = koinApp.scopeRegistry.rootScope
        composer.startReplaceableGroup(-3686552)
        // Both keys are constant nulls, so after the first composition only an empty slot rebuilds
        // the view model.
        val changed = composer.changed(null) or composer.changed(null)
        var viewModel = composer.rememberedValue()

        if (changed || viewModel == Composer.Companion.Empty) {
            val viewModelClass = GroupNameViewModel::class

            val factory = getViewModelFactory(stackOwner, viewModelClass, parameters = null, scope = scope)
            // The provider hands back the instance already held by stackOwner, so the factory runs
            // only on first creation.
            viewModel = ViewModelProvider(stackOwner, factory).get(viewModelClass.java)
            composer.updateRememberedValue(viewModel)
        }
        // Ends must mirror the starts above, inner group first.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        GroupNameScreen(viewModel as GroupNameViewModel, AddMembersEventHandler2(navigator))
    }
}
