/*
 * Checks the home screen's mini player against the shared media session connection. setUp starts a
 * stub stream server and waits for the connection. play() starts a radio through a custom session
 * action and waits until it plays. The test reads the mini player's title, restarts the activity
 * and switches radio. It then compares the observer counts of the connection's playback state and
 * now-playing LiveData before and after, so repeated onStart calls must not add observers.
 */
package com.calteto.core.ui.miniplayer

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import base.BaseApplication
import base.R
import com.calteto.core.ui.home.HomeActivity
import media.MediaItem
import media.PlayerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubServer
import testing.DeviceRule
import testing.awaitStartup
import testing.waitFor

/**
 * The mini player at the foot of the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class MiniPlayerActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * A getter, so each read asks the application again instead of holding one connection object.
     */
    private val connection get() = app.mediaSessionConnection
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        awaitStartup()
        server = StubServer.start(0, StubServer.defaultDataDir())
        // Robolectric's media player then reports a 600 000 ms duration and no preparation delay
        // for any source, so preparing a stream needs no real media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        waitFor { connection.isConnected.value == true }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsThePlayingRadioAndWatchesItOnceAcrossRestartsAndRadioChanges() {
        play(1, "lumiere.m3u")
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val title = controller.get().findViewById<View>(R.id.miniPlayerLayout).findViewById<TextView>(R.id.title)
        waitFor { title.text == "Radio Lumière" }
        // Counted only once the title shows, when the home screen has set up its observers; the
        // list holds the playback state count, then the now-playing count.
        val watchers = listOf(connection.playbackState, connection.nowPlaying).map { it.observerCount() }

        controller.stop().restart().start()
        play(2, "bleu-saxophone.pls")
        waitFor { title.text == "Bleu Saxophone" }
        assertEquals(watchers, listOf(connection.playbackState, connection.nowPlaying).map { it.observerCount() })
    }

    private fun play(id: Long, playlist: String) {
        val item = MediaItem(id, PlayerType.RADIO, "", "", "", listOf(server.baseUrl() + "playlists/" + playlist))
        connection.transportControls!!.sendCustomAction("PREPARE_ACTION", Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", item) })
        waitFor { connection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING }
    }

    /**
     * Reads LiveData's private observer map by reflection, because LiveData's public API says only
     * whether it has observers, not how many.
     */
    private fun LiveData<*>.observerCount() =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(this) as SafeIterableMap<*, *>).size()
}
