package app.firestore

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the signed-in user's id on each auth state change; a change to no user sends nothing.
 */
class AuthChangesListener(private val producerScope: ProducerScope<String>) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        auth.currentUser?.uid?.let { producerScope.trySend(it) }
    }
}
