package app.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.groups.addmembers.AddGroupMembersViewModel
import app.groups.addmembers.GroupAddMembersScreen
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext

internal class SendInvitesRoute(private val navigator: GroupsNavHost) :
    Function3<NavBackStackEntry, Composer, Int, Unit> {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        // Null when the entry has no arguments or no "groupName" key.
        val string = if (backStackEntry.arguments != null) {
            backStackEntry.arguments!!.getString("groupName")
        } else {
            null
        }

        composer.startReplaceableGroup(1157296644)
        // Only a different name yields a new supplier; recomposing with "Team" again keeps the
        // remembered one.
        val nameChanged = composer.changed(string)
        var rememberedParameters = composer.rememberedValue()

        if (nameChanged || rememberedParameters == Composer.Companion.Empty) {
            rememberedParameters = GroupNameSupplier(string)
            composer.updateRememberedValue(rememberedParameters)
        }
        composer.endReplaceableGroup()
        // Slot holds either the remembered supplier or the one just stored, both
        // GroupNameSupplier.
        val parameters = rememberedParameters as Function0<*>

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
        // A new supplier reruns the lookup, but a view model already in the store is returned
        // unchanged, so the new name reaches only a freshly created instance.
        val changed = composer.changed(null) or composer.changed(parameters)
        var viewModel = composer.rememberedValue()

        if (changed || viewModel == Composer.Companion.Empty) {
            val viewModelClass = AddGroupMembersViewModel::class

            val factory = getViewModelFactory(
                stackOwner,
                viewModelClass,
                parameters = parameters,
                scope = scope
            )
            viewModel = ViewModelProvider(stackOwner, factory).get(viewModelClass.java)

            composer.updateRememberedValue(viewModel)
        }
        // Ends must mirror the starts above, inner group first.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        GroupAddMembersScreen(
            viewModel as AddGroupMembersViewModel,
            SendInvitesEventHandler2(navigator)
        )
    }
}
