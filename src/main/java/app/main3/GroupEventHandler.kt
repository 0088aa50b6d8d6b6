/*
 * Reacts to an AppUpdateInfo by starting a flexible in-app update through the AppUpdateManager
 * held as viewModel, with activity as the host.
 */
package app.main3

import com.allatia.horizon.main.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

class GroupEventHandler(
    private val viewModel: AppUpdateManager,
    private val activity: MainActivity
) : (AppUpdateInfo) -> Unit {
    override fun invoke(event: AppUpdateInfo) {
        when {
            // Both checks must pass: updateAvailability must equal 2 and a flexible update must be
            // allowed. Any other info is ignored, because the when has no other branch.
            event.updateAvailability() == 2 &&
                event.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)) ->
                viewModel.startUpdateFlow(event, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
        }
    }
}
