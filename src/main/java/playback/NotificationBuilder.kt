/*
 * Builds a fresh Notification on every build call, reading the current playback state and metadata
 * through a MediaControllerCompat on the session token. The notification channel is created on
 * first use only. The actions are added in a fixed order that the compact view relies on. Swiping
 * the notification away sends the same stop command as its stop button.
 */
package playback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import app.DrawableResources
import app.StringRes
import media.MediaItem

/**
 * The media notification of what plays: title, artist, artwork, and play/pause and stop buttons.
 */
class NotificationBuilder(private val context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun build(mediaItem: MediaItem, token: MediaSessionCompat.Token): Notification {
        // The channel is created only if absent, so a channel the user has already adjusted keeps
        // their settings; low importance means it makes no sound.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(StringRes.playbackChannel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val controller = MediaControllerCompat(context, token)
        // Buffering counts as playing, so the button offers pause while a stream is still loading.
        val playing = controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING ||
            controller.playbackState?.state == PlaybackStateCompat.STATE_BUFFERING
        val playPause = if (playing) {
            NotificationCompat.Action(
                DrawableResources.icPause, context.getString(StringRes.pause),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
            )
        } else {
            NotificationCompat.Action(
                DrawableResources.icPlay, context.getString(StringRes.play),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
            )
        }
        val stop = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
        // This is null when the package has no launch activity, and then tapping the notification
        // opens nothing.
        val openApp = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        // The text prefers the session metadata's subtitle and falls back to the item's artist,
        // and the large icon stays empty when the metadata has no bitmap. setOnlyAlertOnce keeps
        // rebuilds from alerting again. Compact view indices 0 and 1 are play/pause and stop, in
        // the order addAction is called.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(mediaItem.title())
            .setContentText(controller.metadata?.description?.subtitle ?: mediaItem.artist())
            .setLargeIcon(controller.metadata?.description?.iconBitmap)
            .setSmallIcon(DrawableResources.notificationIcon)
            .setContentIntent(openApp)
            .setDeleteIntent(stop)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(playPause)
            .addAction(DrawableResources.icStop, context.getString(StringRes.stop), stop)
            .setStyle(MediaStyle().setMediaSession(token).setShowActionsInCompactView(0, 1))
            .build()
    }

    private companion object {
        const val CHANNEL_ID = "com.calteto.core.notification.PLAYBACK"
    }
}
