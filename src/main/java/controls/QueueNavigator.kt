/*
 * Wraps one partial wake lock with reference counting off. Any number of start calls are undone by
 * one stop, and stop does nothing when the lock is not held.
 */
package controls

import android.content.Context
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat

/**
 * Keeps the CPU awake while playback runs, so the player can move on to the next stream of the
 * queue with the screen off.
 */
class QueueNavigator(context: Context, token: MediaSessionCompat.Token) {

    private val wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "radio:playback")
        .apply { setReferenceCounted(false) }

    fun start() {
        wakeLock.acquire()
    }

    fun stop() {
        if (wakeLock.isHeld) wakeLock.release()
    }
}
