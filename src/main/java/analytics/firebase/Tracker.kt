/*
 * Declares the tracking calls that screens use, implemented by FirebaseTracker for both pipeline
 * and Firebase.
 */
package analytics.firebase

interface Tracker {
    fun trackEvent(name: String)
    fun flush()
    fun setUserId(userId: String)
    fun trackScreenEvent(screenId: String, event: String, params: Map<String, String>?)
    fun trackScreenView(screenId: String, params: Map<String, String>?)
    fun trackError(name: String)
}
