/*
 * Makes sure a user is signed in and starts listening for that user's changes. It then builds a
 * Device record for this phone, hands it to an upsert step over the user's devices subcollection
 * and sets the analytics user id.
 */
package app.main3

import android.os.Build
import androidx.lifecycle.viewModelScope
import app.challenge.ui.SuccessCallback
import app.firestore.DeviceUpsertCallback
import app.firestore.FirestoreDataSource
import com.allatia.horizon.main.MainViewModel
import com.allatia.horizon.model.devices.Device
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

suspend fun MainViewModel.userChangesCoroutine() {
    val user = authRepository.signInAnonymouslyIfNeeded()
    val userId = user.uid
    // Launched separately so the listener does not hold up the device work below.
    viewModelScope.launch { listenForUserChanges(userId) }
    val manufacturer = android.os.Build.MANUFACTURER
    val model = Build.MODEL
    val date = Date()
    // Avoids repeating the maker name, with case ignored. A model that already contains the
    // manufacturer gives just the capitalized model; otherwise the name is the capitalized
    // manufacturer, a space, then the model.
    val nameToStore: String =
        if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
            FirestoreDataSource.capitalize(model)
        } else {
            "${FirestoreDataSource.capitalize(manufacturer)} $model"
        }
    val device = Device(
        date,
        "android",
        nameToStore,
        Build.VERSION.SDK_INT.toString(),
        "2.0.1"
    )
    val devices = deviceRepository.db.collection("users").document(userId).collection("devices")
    devices.get().addOnSuccessListener(
        SuccessCallback(10, DeviceUpsertCallback(devices, device, deviceRepository))
    )
    analyticsProvider.setUserId(userId)
}
