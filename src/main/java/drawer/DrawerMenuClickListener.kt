/*
 * Handles taps on drawer menu rows, choosing by an integer action code: 0 opens settings, 1
 * handles the push-notification toggle, 2 opens registration and any other code shows the list
 * sheet without its option. Every branch except 1 closes the drawer first.
 */
package drawer

import android.content.Context
import android.content.Intent
import android.view.View
import com.allatia.horizon.features.drawer.DrawerFragment
import com.allatia.horizon.features.register.RegisterActivity
import com.allatia.horizon.features.settings.SettingsActivity
import com.allatia.horizon.main.MainActivity
import androidx.core.content.ContextCompat
import app.main.NotificationPermission
import logging.CrashLogger

class DrawerMenuClickListener(private val fragment: DrawerFragment, private val action: Int) : View.OnClickListener {

	override fun onClick(view: View?) {
		when (action) {
			0 -> {
				MainActivity.closeDrawer(fragment.requireActivity() as MainActivity)
				val context: Context = fragment.requireActivity() as MainActivity
				context.startActivity(
					Intent(
						context,
						SettingsActivity::class.java
					)
				)
			}
			1 -> {
				// The event always records "true", and it is sent before the permission is
				// checked.
				fragment.viewModel.trackEnumWithParams(
					DrawerEvent.PUSH_NOTIFICATIONS_TOGGLED,
					mutableMapOf(
						"push_notifications_enabled" to "true"
					)
				)
				val permissionHandler = fragment.pushNotificationPermissionHandler
				// Where the runtime permission is not supported, no request is made and
				// onPermissionResult is called directly.
				if (NotificationPermission.isPostNotificationsSupported) {
					// A result of 0 is PackageManager.PERMISSION_GRANTED.
					if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
						CrashLogger.log("#### Notifiations permission already granted")
						permissionHandler.onPermissionResult?.invoke()
					} else if (fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
						CrashLogger.log("#### Shwoing a rationale")
						// If the launcher or the callback is null, the safe call does nothing and
						// the tap has no effect.
						permissionHandler.permissionLauncher?.launch("android.permission.POST_NOTIFICATIONS")
					} else {
						CrashLogger.log("#### Asking for notifications permission")
						permissionHandler.permissionLauncher?.launch("android.permission.POST_NOTIFICATIONS")
					}
				} else {
					CrashLogger.log("#### Notifiations permission not needed")
					permissionHandler.onPermissionResult?.invoke()
				}
			}
			2 -> {
				MainActivity.closeDrawer(fragment.requireActivity() as MainActivity)
				val context: Context = fragment.requireActivity() as MainActivity
				context.startActivity(
					Intent(
						context,
						RegisterActivity::class.java
					)
				)
			}
			else -> {
				MainActivity.closeDrawer(fragment.requireActivity() as MainActivity)
				(fragment.requireActivity() as MainActivity).showListSheet(false)
			}
		}
	}
}
