/*
 * Gathers stateless checks over the platform's system services: permission grants, the active
 * network's capabilities, and whether exact alarms may be set. It also holds a few small helpers
 * for the user agent, reading streams and list dividers. Each call asks the system anew, so a
 * result describes the moment of the call and nothing is kept between calls.
 */
package app.settings

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.StringRes
import com.google.android.material.snackbar.Snackbar
import java.io.InputStream
import media.MediaItem

/**
 * Checks of what playback needs (network, Wi-Fi, permissions) and small helpers around them.
 */
object AutoPermissionChecker {

    /**
     * Uses the platform's http.agent system property, or the fixed string Android when that
     * property is unset.
     */
    fun userAgent(): String = System.getProperty("http.agent") ?: "Android"

    /**
     * Decodes the whole stream as UTF-8 into memory; use closes the reader, and with it the
     * stream, even when reading throws.
     */
    fun readString(inputStream: InputStream): String = inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }

    /**
     * Streaming needs the internet permission.
     */
    fun hasPermission(context: Context): Boolean = isGranted(context, Manifest.permission.INTERNET)

    /**
     * Playing audio from the media service needs its foreground-service permission (API 34 and up).
     */
    fun hasAudioPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < 34 || isGranted(context, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)

    /**
     * Calls [block] only when there is both an item and a session token.
     */
    fun withArtwork(
        mediaItem: MediaItem?,
        token: MediaSessionCompat.Token?,
        block: (MediaItem, MediaSessionCompat.Token) -> Unit
    ) {
        // When either argument is null the block is skipped silently, and nothing is reported.
        if (mediaItem != null && token != null) block(mediaItem, token)
    }

    fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

    /**
     * True when the active network reaches the internet.
     */
    fun isNetworkAvailable(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * Goes through the deprecated NetworkInfo API, so unlike isNetworkAvailable it reports a
     * connection without checking that the network reaches the internet.
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean =
        connectivity(context).activeNetworkInfo?.isConnected == true

    /**
     * False when there is no active network, because null capabilities fail the comparison with
     * true.
     */
    fun isWifiConnected(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /**
     * True on a network that is not metered, which is what Wi-Fi-only playback allows.
     */
    fun isNetworkAllowed(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true

    /**
     * An alarm rings at its exact time only when the app may set exact alarms (API 31 and up);
     * without that, [rootView] shows a message that opens the setting.
     */
    fun check(activity: Activity, rootView: View) {
        // Before API 31 exact alarms need no grant, so there is nothing to check.
        if (Build.VERSION.SDK_INT < 31) return
        val alarmManager = activity.getSystemService(AlarmManager::class.java)
        if (alarmManager.canScheduleExactAlarms()) return
        // A long message leaves time for its action, which opens the system screen where the user
        // grants exact alarms.
        Snackbar.make(rootView, StringRes.exactAlarmNotAllowed, Snackbar.LENGTH_LONG)
            .setAction(StringRes.openSettings) {
                activity.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
            }
            .show()
    }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun connectivity(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Null when there is no active network; every caller compares the result with true, so that
     * case counts as false.
     */
    private fun capabilities(context: Context): NetworkCapabilities? {
        val connectivityManager = connectivity(context)
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    }
}
