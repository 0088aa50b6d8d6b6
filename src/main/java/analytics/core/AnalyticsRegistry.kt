/*
 * Maps each instance name to one registry, which holds its own identity store and event queue.
 */
package analytics.core

class AnalyticsRegistry {
    val store = IdentityStore()
    val queue = EventQueue()

    companion object {
        private val instancesLock = Any()
        private val instances = mutableMapOf<String, AnalyticsRegistry>()
        // Locking makes concurrent first calls for one name get the same registry.
        fun getInstance(instanceName: String): AnalyticsRegistry = synchronized(instancesLock) { instances.getOrPut(instanceName) { AnalyticsRegistry() } }
    }
}
