/*
 * Only writes a crash-log breadcrumb for a device update and ignores the reference.
 */
package app.firestore

import com.google.firebase.firestore.DocumentReference
import logging.CrashLogger

object UserDeviceUpdateLogger : (DocumentReference?) -> Unit {
    override fun invoke(reference: DocumentReference?) {
        CrashLogger.log("Updating new user device data")
    }
}
