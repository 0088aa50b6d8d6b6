/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging is not served by any registry here):
 * a registration token made once for this install, and the service and message types that the
 * app's messaging service extends and reads. No message reaches the device from outside.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val registrationToken = UUID.randomUUID().toString().replace("-", "")

    /** This install's token, already at hand (the app reads it at once in places). */
    val token: Task<String> get() = Tasks.forResult(registrationToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}

/** Stand-in for FirebaseMessagingService: the app overrides what to do with a message or a new token. */
abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

/** Stand-in for RemoteMessage: a message with its optional notification part. */
class RemoteMessage(val notification: Notification?) {

    class Notification(val title: String?, val body: String?)
}
