/*
 * Checks that MessagingService.onMessageReceived posts a notification only when the message
 * carries notification fields. The notification goes on the interaction channel, with the
 * message's title and body as its title and text. Messages with only data fields are checked
 * against the shadow NotificationManager too, and must post nothing.
 */
package com.calteto.core.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.DeviceRule

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    @get:Rule
    val device = DeviceRule()

    @Test
    fun aNotificationMessageIsPostedOnTheInteractionChannelAndADataMessageIsNot() {
        val app = RuntimeEnvironment.getApplication()
        // The notification permission is granted first, so a missing notification comes from the
        // message's type and not from a denied permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val service = Robolectric.buildService(MessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(bundleOf("from" to "/topics/news", "episode" to "42")))
        // A message with only a sender and data fields posts nothing.
        assertEquals(0, notifications.size())

        // Keys with the gcm.n. prefix give the RemoteMessage a notification part, whose title and
        // body the service must copy into what it posts.
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "New episode", "gcm.n.body" to "Cheese before dawn")))
        // single() fails unless exactly one notification was posted, so the data message above
        // still added none.
        val posted = notifications.allNotifications.single()
        assertEquals("com.calteto.core.notification.INTERACTION", posted.channelId)
        assertEquals("New episode", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Cheese before dawn", posted.extras.getString(Notification.EXTRA_TEXT))
    }
}
