package app.firestore

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class AuthRepository(val auth: FirebaseAuth) {

    /* Gets the user's display name -- or an empty string if the user is not
       authenticated, or the display name is not set.
     */
    fun getUserDisplayName(): String {
        val user = getCurrentUser()
        return user?.displayName ?: ""
    }

    fun getCurrentUser(): FirebaseUser? {
        return auth.currentUser
    }

    fun getCurrentUserIdOrEmpty(): String {
        return getCurrentUserId() ?: ""
    }

    fun hasPasswordProvider(): Boolean {
        val user = getCurrentUser() ?: return false
        val providers = user.providerData

        // If the user has the Firebase password provider in its list, then we assume the user
        // registered with an email account.
        return providers?.any { it.providerId == EmailAuthProvider.PROVIDER_ID } ?: false
    }

    suspend fun loginEmailAccount(email: String, password: String): FirebaseUser {
        val result = auth.signInWithEmailAndPassword(email, password).await()
        return result?.user ?: throw Exception("Login Error")
    }

    suspend fun registerEmailAccount(email: String, password: String): FirebaseUser {
        val credential = EmailAuthProvider.getCredential(email, password)
        // Links the email credential to the signed-in user, so an anonymous account keeps its uid.
        // With no current user the result is null and "Login Error" is thrown.
        val result = auth.currentUser?.linkWithCredential(credential)?.await()
        return result?.user ?: throw Exception("Login Error")
    }

    fun getCurrentUserId(): String? {
        if (getCurrentUser() == null) {
            return null
        }
        // An empty uid is reported as null, the same as no user.
        return getCurrentUser()?.uid?.takeIf { it.isNotEmpty() }
    }

    suspend fun signInAnonymouslyIfNeeded(): FirebaseUser {
        // Reuses the existing user and only signs in anonymously when none is present.
        return getCurrentUser()?.takeIf { it.uid != null }
            ?: run { auth.signInAnonymously().await() }?.user
            ?: throw Exception("Cannot Anonymously auth")
    }

    /**
     * The signed-in user's id, first when collection starts and again after each sign-in.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun authChanges(): Flow<String> = callbackFlow(AuthChangesCollector(this))



}
