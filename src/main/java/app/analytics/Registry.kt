/*
 * Keeps one Registry, each with its own Storage, per instance name; getInstance creates it on
 * first request under LOCK.
 */
package app.analytics

class Registry {

    val storage = Storage()

    companion object {
        val LOCK = Any()
        val INSTANCES = mutableMapOf<String, Registry>()

        fun getInstance(instanceName: String): Registry {
            return synchronized(LOCK) { INSTANCES.getOrPut(instanceName) { Registry() } }
        }
    }
}
