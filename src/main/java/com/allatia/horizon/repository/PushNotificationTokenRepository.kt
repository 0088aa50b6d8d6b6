/*
 * Stores the device's Firebase messaging token on the signed-in user's Firestore document. The
 * token is requested asynchronously. On success, a coroutine in the caller's scope reads the
 * current user id and merges the token into users/{userId}. A failed token request or a missing
 * user ends quietly with nothing written.
 */
package com.allatia.horizon.repository

import android.content.Context
import com.google.firebase.firestore.SetOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import app.firestore.AuthRepository
import app.firestore.HorizonRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class PushNotificationTokenRepository(
    private val authRepository: AuthRepository,
    private val horizonRepository: HorizonRepository
) {

    /**
     * 1. Retrieve Firebase Token
     * 2. Save Token For User ID
     */
    fun getNotificationTokenAndSetOnUser(scope: CoroutineScope, context: Context) {
        Firebase.messaging
            .token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // A failed token fetch is dropped without retry or logging.
                    return@addOnCompleteListener
                }
                val token = task.result
                // The write runs in the caller's scope, so cancelling that scope can stop it
                // before it completes.
                scope.launch {
                    val userId = authRepository.getCurrentUserId()

                    if (userId != null) {
                        // With merge, only pushNotificationToken is written and the other fields
                        // of the user document are kept; the document is created if it is missing.
                        horizonRepository
                            .db
                            .collection("users")
                            .document(userId)
                            .set(mapOf("pushNotificationToken" to token), SetOptions.merge())
                            .await()
                    }
                }
            }
    }
}
