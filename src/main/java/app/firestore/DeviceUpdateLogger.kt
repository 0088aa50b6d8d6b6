/*
 * Success listener that only writes a log line once a merged device write completes.
 */
package app.firestore

import logging.CrashLogger

internal object DeviceUpdateLogger : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        CrashLogger.log("Updating existing user device data")
    }
}
