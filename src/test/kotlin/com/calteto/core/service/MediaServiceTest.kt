/*
 * Sends prepare custom actions and transport controls to MediaService, then reads the results back
 * from the connection's playback state and metadata. setUp starts a StubServer on a free port that
 * serves playlists and audio. It also makes ShadowMediaPlayer record every player the service
 * creates, so tests can check a player's data source, state and position. waitFor polls until the
 * service, which runs asynchronously, reports the expected state. The last test builds the service
 * on its own and calls onGetRoot directly.
 */
package com.calteto.core.service

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.StringRes
import base.BaseApplication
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import testing.DeviceRule
import testing.waitFor

/**
 * The media service, driven the way the screens drive it: through the app's media connection.
 */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * This is a getter, not a stored value, so each use reads the connection the application holds
     * at that moment.
     */
    private val connection get() = app.mediaSessionConnection
    private lateinit var server: StubServer
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun setUp() {
        // Port 0 lets the server take any free port. Every URL is therefore built from baseUrl()
        // rather than a fixed address.
        server = StubServer.start(0, StubServer.defaultDataDir())
        // Every media source reports a duration of 600 000 ms and no preparation delay. The
        // podcast test later reads that duration back from the metadata.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        // Players are kept in creation order. players.last() is the newest one, and players.size
        // counts how many the service has made.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        // The connection binds asynchronously. Commands sent before it is connected would fail on
        // transportControls!!.
        waitFor { connection.isConnected.value == true }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aRadioPlaysTheStreamOfItsPlaylistAndStopsOnPause() {
        prepare(MediaItem(1, PlayerType.RADIO, "Radio Lumière", "Chanson", "", listOf(server.baseUrl() + "playlists/lumiere-lyon.pls")))
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        assertEquals("Radio Lumière", connection.nowPlaying.value!!.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        val stream = Uri.parse(server.baseUrl() + "audio/lumiere-lyon.mp3")
        // The player gets the stream address listed inside the .pls playlist, not the playlist's
        // own address.
        assertEquals(DataSource.toDataSource(app, stream), shadowOf(players.last()).dataSource)

        connection.transportControls!!.pause()
        waitFor { state() == PlaybackStateCompat.STATE_PAUSED }
        // Pausing a radio stops its player, even though the session reports PAUSED.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(players.last()).state)
    }

    @Test
    fun playingAgainAfterAStopStartsTheServiceInTheForegroundAgain() {
        val radio = MediaItem(1, PlayerType.RADIO, "Radio Lumière", "Chanson", "", listOf(server.baseUrl() + "playlists/lumiere-lyon.pls"))
        prepare(radio)
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        connection.transportControls!!.stop()
        waitFor { state() == PlaybackStateCompat.STATE_STOPPED }
        // Drains every service start recorded so far, so the check below sees only the start
        // caused by the second prepare.
        while (shadowOf(app).nextStartedService != null) continue

        prepare(radio)
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        // Preparing again after a stop must start MediaService anew rather than rely on the
        // stopped one.
        assertEquals(MediaService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    fun aPodcastPausesAndResumesAtItsPosition() {
        val episode = MediaItem(5, PlayerType.PODCAST, "Episode", "Show", "", listOf(server.baseUrl() + "audio/p1e1.mp3"))
        prepare(episode)
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        connection.transportControls!!.seekTo(120_000)
        // Seeking is asynchronous, so the test waits until the only player reaches 120 000 ms
        // before pausing.
        waitFor { players.single().currentPosition == 120_000 }
        connection.transportControls!!.pause()
        waitFor { state() == PlaybackStateCompat.STATE_PAUSED }
        // A paused podcast keeps its position: the session reports 120 000 ms, and the metadata
        // duration is the 600 000 ms from the media info.
        assertEquals(120_000L, connection.playbackState.value!!.position)
        assertEquals(600_000L, connection.nowPlaying.value!!.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))

        prepare(episode)
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(120_000L, connection.playbackState.value!!.position)
        // Preparing the same episode again resumes at 120 000 ms on the existing player. No second
        // player was created.
        assertEquals(1, players.size)
    }

    @Test
    fun aQueueWithoutAnyStreamStopsWithAMessage() {
        prepare(MediaItem(2, PlayerType.RADIO, "Gone", "", "", listOf(server.baseUrl() + "playlists/missing.m3u")))
        waitFor { state() == PlaybackStateCompat.STATE_STOPPED }
        // A missing playlist leaves the queue with no stream, so the service stops and shows the
        // playlist-loading error as a toast.
        assertEquals(app.getString(StringRes.STR_ERROR_LOADING_PLAYLIST), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun onlyAllowedCallersBrowseTheRoot() {
        val service = Robolectric.buildService(MediaService::class.java).create().get()
        // The app's own package with its own uid gets the full root, and so does the second listed
        // package. An unknown package gets the empty root: it can connect but finds nothing to
        // browse.
        assertEquals("__ROOT__", service.onGetRoot(app.packageName, Process.myUid(), null)!!.rootId)
        assertEquals("__ROOT__", service.onGetRoot("com.google.android.projection.gearhead", 10_999, null)!!.rootId)
        assertEquals("__EMPTY_ROOT__", service.onGetRoot("com.example.other", 10_998, null)!!.rootId)
    }

    private fun prepare(item: MediaItem) {
        // The item is sent as a Parcelable in the custom action's extras, under the key the
        // service reads for this action.
        connection.transportControls!!.sendCustomAction("PREPARE_ACTION", Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", item) })
    }

    private fun state() = connection.playbackState.value?.state
}
