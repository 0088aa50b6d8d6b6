/*
 * Serves as the producer block of a callbackFlow of signed-in user ids. It registers an
 * AuthChangesListener built on the producer scope, then suspends until the flow is closed or
 * cancelled. At that point it unregisters the listener and closes the channel. Exceptions raised
 * by awaitClose are passed to CrashLogger and not rethrown.
 */
package app.firestore

import logging.CrashLogger
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@ExperimentalCoroutinesApi
class AuthChangesCollector(private val repository: AuthRepository) : suspend (ProducerScope<String>) -> Unit {

    /**
     * The callbackFlow block: collects the signed-in user ids into producerScope.
     */
    override suspend fun invoke(producerScope: ProducerScope<String>) = producerScope.collect()

    suspend fun ProducerScope<String>.collect() {
        val listener = AuthChangesListener(this)
        repository.auth.addAuthStateListener(listener)
        try {
            awaitClose {
                repository.auth.removeAuthStateListener(listener)
                channel.close()
            }
        } catch (e: Exception) {
            CrashLogger.log(e)
        }
    }

}
