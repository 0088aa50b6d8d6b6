/*
 * When invoked, launches the fine location permission request through the wrapped launcher; the
 * grant flag arrives at that launcher's callback.
 */
package app.obnetix.map

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher

internal class LocationPermissionRequester(private val launcher: ManagedActivityResultLauncher<String, Boolean>) : () -> Unit {
    override fun invoke() {
        launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
