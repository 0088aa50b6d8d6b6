/*
 * Stand-in for the Amplitude analytics SDK's event storage: keeps the queued events in memory for
 * the application's lifetime.
 */
package app.timeline

import android.app.Application

class AndroidStorage(val application: Application) {
    /** Each event's name with its properties, oldest first. */
    val events = mutableListOf<Pair<String, Map<String, String>?>>()
}
