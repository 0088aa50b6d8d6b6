/*
 * Runs a suspend block against the GoogleMap underneath a map composition, and reruns it when the
 * key changes.
 */
package app.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.MapApplier
import kotlinx.coroutines.CoroutineScope

@Composable
public fun MapEffect(key1: Any?, block: suspend CoroutineScope.(GoogleMap) -> Unit) {
    // Throws ClassCastException when it is called outside a composition whose applier is a
    // MapApplier.
    val map = (currentComposer.applier as MapApplier).map
    // The block is cancelled when this leaves composition or key1 changes.
    LaunchedEffect(key1 = key1) { block(map) }
}
