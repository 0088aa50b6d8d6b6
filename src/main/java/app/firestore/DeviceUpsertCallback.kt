/*
 * Query callback that upserts a device. It parses each returned document and keeps those whose OS
 * and model equal the given device's. It then either merges the device into the first match's
 * document or adds it as a new document to the collection. Both writes report failures to the
 * crash logger rather than throwing.
 */
package app.firestore

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.allatia.horizon.model.devices.Device
import logging.CrashLogger

class DeviceUpsertCallback(
    private val reference: CollectionReference,
    private val device: Device,
    private val repository: FirestoreDataSource
) :
    (QuerySnapshot) -> Unit {

    override fun invoke(devicesTask: QuerySnapshot) {
        val matchedDevices = devicesTask.map {
            // A document that fails to map is logged and becomes null, so one bad record does not
            // abort the scan.
            val parsedDevice = try {
                it.toObject(Device::class.java)
            } catch (ex: Exception) {
                CrashLogger.recordException(ex)
                null
            }
            // The Firestore document ID is copied onto the parsed device so that a match can be
            // written back to the same document.
            parsedDevice?.documentId = it.id
            parsedDevice
        }.filter { it?.os == device.os && it?.model == device.model }

        // Merge into the stored device with the same OS and model, otherwise add it as a new one
        val documentId = matchedDevices.firstOrNull()?.documentId
        // When several stored devices match, only the first one is updated and the others are left
        // as they are.
        if (documentId != null) {
            reference.document(documentId).set(device, SetOptions.merge())
                .addOnSuccessListener(DeviceUpdateLogger)
                .addOnFailureListener { CrashLogger.recordException(it) }
        } else {
            reference.add(device)
                .addOnSuccessListener(UserDeviceUpdateLogger)
                .addOnFailureListener { CrashLogger.recordException(it) }
        }
    }
}
