/*
 * Holds the current identity under a fair read-write lock. setIdentity stores the new value and,
 * if it differs from the previous one, calls every registered listener with it on the caller's
 * thread.
 */
package analytics.core

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class IdentityStore {
    private val lock = ReentrantReadWriteLock(true)

    private val listenersLock = Any()

    private var identity = Identity()

    private val listeners = mutableSetOf<(Identity) -> Unit>()

    fun setIdentity(newIdentity: Identity) {
        val oldIdentity =
            lock.read { identity }

        lock.write { identity = newIdentity }

        // Data-class equality means that setting an equal identity calls no listeners.
        if (newIdentity != oldIdentity) {
            // Listeners are called on a snapshot, outside the lock
            val safeListeners = synchronized(listenersLock) {
                listeners.toSet()
            }
            safeListeners.forEach { it(newIdentity) }
        }
    }
}
