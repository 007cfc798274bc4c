/*
 * Checks the car mode screen and the popular-radio list against a StubServer on a fixed port.
 * setUp makes the active network report internet, gives every media source a 600 000 ms duration
 * and waits for the media connection. Tests that play a radio send the prepare custom action and
 * then poll the playback state. The list tests tap the first row once rows have loaded, with and
 * without the Wi-Fi-only preference.
 */
package com.calteto.core.ui.carmode

import adapters.RadioListAdapter
import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.settings.IntentFactory
import base.BaseApplication
import com.calteto.core.ui.carmode.popular.CarModePopularActivity
import media.MediaItem
import media.PlayerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testing.DeviceRule
import testing.awaitStartup
import testing.waitFor

/**
 * The car mode screens, which the home screen opens for premium users only.
 */
@RunWith(RobolectricTestRunner::class)
class CarModeActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private val connection get() = app.mediaSessionConnection
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        awaitStartup()
        // A fixed port rather than 0, so addresses that name port 8642 reach this server.
        server = StubServer.start(8642, StubServer.defaultDataDir())
        // A device's mobile network reaches the internet; Robolectric's has no capabilities.
        val network = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // The capabilities are set on the active network, so a query for that network reports
        // internet access.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, internet)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        // The connection binds asynchronously. transportControls!! would fail if it were used
        // before this wait.
        waitFor { connection.isConnected.value == true }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsThePlayingRadioAndItsButtonPausesAndPlaysIt() {
        val radio = MediaItem(1, PlayerType.RADIO, "Radio Lumière", "", "", listOf(server.baseUrl() + "playlists/lumiere.m3u"))
        // The radio is prepared through the session before the screen opens, so the screen must
        // show what is already playing.
        connection.transportControls!!.sendCustomAction("PREPARE_ACTION", Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", radio) })
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }

        val activity = Robolectric.buildActivity(CarModeActivity::class.java, IntentFactory.createCarModeIntent(app)).setup().get()
        val title = activity.findViewById<TextView>(IdRes.TITLE_VIEW)
        // The title arrives asynchronously from session metadata, so the test waits for it instead
        // of reading it once.
        waitFor { title.text == "Radio Lumière" }
        // The prepared item's subtitle is empty, yet the screen shows "Chanson and pop". The
        // subtitle therefore does not come from the MediaItem.
        assertEquals("Chanson and pop", activity.findViewById<TextView>(IdRes.SUBTITLE_VIEW).text)

        val playPause = activity.findViewById<View>(IdRes.PLAY_PAUSE_VIEW)
        // One view toggles both ways: a click while playing pauses, and the next click plays
        // again.
        playPause.performClick()
        waitFor { state() == PlaybackStateCompat.STATE_PAUSED }
        playPause.performClick()
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
    }

    @Test
    fun theButtonPausesAStreamThatIsStillBuffering() {
        // The stream takes a minute to prepare, and the test's clock does not move.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 60_000) }
        val radio = MediaItem(1, PlayerType.RADIO, "Radio Lumière", "", "", listOf(server.baseUrl() + "playlists/lumiere.m3u"))
        connection.transportControls!!.sendCustomAction("PREPARE_ACTION", Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", radio) })
        // With a 60 000 ms preparation delay and a clock that does not move, the player never
        // finishes preparing, so the session stays in BUFFERING.
        waitFor { state() == PlaybackStateCompat.STATE_BUFFERING }

        val activity = Robolectric.buildActivity(CarModeActivity::class.java, IntentFactory.createCarModeIntent(app)).setup().get()
        // A click during buffering must pause playback rather than be ignored.
        activity.findViewById<View>(IdRes.PLAY_PAUSE_VIEW).performClick()
        waitFor { state() == PlaybackStateCompat.STATE_PAUSED }
    }

    @Test
    fun wifiOnlyKeepsAPopularRadioFromPlayingOverMobileData() {
        // The Wi-Fi-only preference is committed before the list screen starts, while the active
        // network is not Wi-Fi.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_wifi", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(CarModePopularActivity::class.java, IntentFactory.createCarModePopularIntent(app)).setup().get()
        val list = activity.findViewById<RecyclerView>(core.R.id.radio_recycler_view)
        // Rows load asynchronously. getChildAt(0) would be null before the first one appears.
        waitFor { list.childCount > 0 }

        list.getChildAt(0).performClick()
        // The refused tap leaves the list open and shows the Wi-Fi campaign message as a toast
        // instead of playing.
        assertFalse(activity.isFinishing)
        assertEquals(app.getString(core.R.string.c_wifi_check_campaign), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTappedPopularRadioPlaysAndTheListCloses() {
        val intent = IntentFactory.createCarModePopularIntent(app)
        val activity = Robolectric.buildActivity(CarModePopularActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(core.R.id.radio_recycler_view)
        waitFor { list.childCount > 0 }

        list.getChildAt(0).performClick()
        // Without Wi-Fi only, a tap finishes the list screen at once, before playback has started.
        assertTrue(activity.isFinishing)
        // The first row's radio name is read from the adapter's current snapshot and must become
        // the session's title.
        val first = (list.adapter as RadioListAdapter).snapshot().items.first().radio.name
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(first, connection.nowPlaying.value!!.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
    }

    private fun state() = connection.playbackState.value?.state
}
