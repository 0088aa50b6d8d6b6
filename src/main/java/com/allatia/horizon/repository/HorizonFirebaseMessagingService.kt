/*
 * Turns incoming push messages that carry a notification payload into a local notification that
 * opens MainActivity when tapped. onMessageReceived filters the messages and hands the title and
 * body to sendNotification. sendNotification builds the notification, makes sure the channel
 * exists through ChannelSetup, and then posts it. Every notification is posted under the same id,
 * so a newer one replaces the one still shown. onNewToken only logs the refresh and does not store
 * the token.
 */
package com.allatia.horizon.repository

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import logging.CrashLogger

/**
 * Shows the notification part of incoming Firebase messages as a local notification.
 */
class HorizonFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Data-only messages have no notification payload, so nothing is shown for them.
        message.notification?.let { notification ->
            CrashLogger.log("### Message Notification Title: ${notification.title}, Body: ${notification.body}")

            // A notification is shown only when the body is non-null. A null title is still passed
            // on and leaves the notification without a title.
            notification.body?.let {
                val title = notification.title
                sendNotification(title, it)
            }
        }
    }

    override fun onNewToken(token: String) {
        CrashLogger.log("### Refreshed token")
    }

    private fun sendNotification(title: String?, messageBody: String) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with an equal intent lets the system hand back one shared pending intent
        // for every notification.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // The builder and ChannelSetup both read the channel id from this same string resource, so
        // the notification always targets the channel that gets created.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not fail, so this runs before each
        // notification rather than once at startup.
        ChannelSetup.createChannel(this, notificationManager)
        // The fixed id makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    companion object {
        private const val NOTIFICATION_ID = 0
    }


    /**
     * Can be called from outside the service, whether or not the caller already holds a
     * NotificationManager.
     */
    object ChannelSetup {
        fun createChannel(context: Context, notificationManager: NotificationManager?) {
            val channelId = context.getString(R.string.default_notification_channel_id)
            val channelName = context.getString(R.string.default_notification_channel_name)

            // Create the channel for the notification
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)

            // Set the Notification Channel for the Notification Manager.
            val localNotificationManager = notificationManager ?: context.getSystemService(NotificationManager::class.java)
            // When no manager is passed in, one is looked up from the context. If that lookup also
            // yields null, no channel is created.
            localNotificationManager?.createNotificationChannel(notificationChannel)
        }
    }
}
