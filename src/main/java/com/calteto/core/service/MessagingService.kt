/*
 * Shows each incoming push message that carries a notification payload as a local notification,
 * and logs token refreshes. On Android O and later, onMessageReceived first asks the system
 * manager whether the interaction channel exists and registers it at low importance if not, then
 * posts through the compat manager. Both managers are created lazily from applicationContext on
 * first use.
 */
package com.calteto.core.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.DrawableResources

class MessagingService : FirebaseMessagingService() {

    companion object {

        private val TAG = MessagingService::class.java.simpleName
    }

    private val compatManager by lazy { NotificationManagerCompat.from(applicationContext) }

    private val systemManager by lazy { applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Messages without a notification payload, such as data-only ones, post nothing.
        message.notification?.let {
            if (shouldCreateChannel()) createInteractionChannel()

            // The channel id must match the one registered in createInteractionChannel; below
            // Android O the builder ignores it.
            val notification: Notification = NotificationCompat.Builder(applicationContext, "com.calteto.core.notification.INTERACTION")
                .setContentTitle(it.title)
                .setContentText(it.body)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setSmallIcon(DrawableResources.notificationIcon)
                .build()

            // The fixed id means each new message replaces the previously shown notification.
            compatManager.notify(45878, notification)
        }
    }

    /**
     * The version check comes first, so the O-only channel calls are never reached on older
     * devices.
     */
    private fun shouldCreateChannel() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInteractionChannelCreated()

    @RequiresApi(Build.VERSION_CODES.O)
    private fun isInteractionChannelCreated() = systemManager.getNotificationChannel("com.calteto.core.notification.INTERACTION") != null

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createInteractionChannel() {
        val channel = NotificationChannel("com.calteto.core.notification.INTERACTION", "Interaction", NotificationManager.IMPORTANCE_LOW).apply {
            description = "Notification interaction"
        }

        systemManager.createNotificationChannel(channel)
    }

    override fun onNewToken(token: String) {
        // The token itself is a credential and is kept out of the log.
        Log.d(TAG, "Refreshed token")
    }
}
