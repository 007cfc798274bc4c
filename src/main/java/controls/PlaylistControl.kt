/*
 * Wraps one Wi-Fi lock made from the application context. Reference counting is off, so repeated
 * start calls hold it once and a single stop releases it. stop is harmless when the lock is not
 * held.
 */
package controls

import android.content.Context
import android.net.wifi.WifiManager
import android.support.v4.media.session.MediaSessionCompat

/**
 * Keeps Wi-Fi on while playback runs, so the playlist's streams keep coming with the screen off.
 */
class PlaylistControl(context: Context, token: MediaSessionCompat.Token) {

    @Suppress("DEPRECATION")
    private val wifiLock = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "radio:playback")
        .apply { setReferenceCounted(false) }

    fun start() {
        wifiLock.acquire()
    }

    fun stop() {
        if (wifiLock.isHeld) wifiLock.release()
    }
}
