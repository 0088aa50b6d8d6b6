/*
 * When invoked, requests the fine location permission through the given launcher, whose registered
 * callback receives the granted result.
 */
package app.obnetix.map

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher

internal class LocationPermissionLauncher(private val launcher: ManagedActivityResultLauncher<String, Boolean>) : () -> Unit {
    override fun invoke() {
        launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
