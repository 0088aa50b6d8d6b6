/*
 * Holds a result callback and a permission launcher for callers to set, plus an API 33+ check
 * computed once.
 */
package app.main

import android.os.Build
import androidx.activity.result.ActivityResultLauncher

class NotificationPermission {
    var onPermissionResult: (() -> Unit)? = null
    var permissionLauncher: ActivityResultLauncher<String>? = null

    companion object {
        val isPostNotificationsSupported: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
