package com.calteto.core.ui.radioplayer

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.ImageView
import androidx.preference.PreferenceManager
import app.R
import app.settings.IntentFactory
import base.BaseApplication
import kotlinx.coroutines.runBlocking
import mapper.RadioMapper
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testing.DeviceRule
import testing.appDatabase
import testing.awaitStartup
import testing.serveSeededStreams
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class RadioPlayerActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private val db by lazy { appDatabase() }
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        awaitStartup()
        server = serveSeededStreams()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        waitFor { app.mediaSessionConnection.isConnected.value == true }
    }

    @After
    fun tearDown() {
        server.stop()
        db.close()
    }

    @Test
    fun playPlaysTheRadioShowsPauseAndMakesItTheMostRecent() {
        network(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        runBlocking { db.historyDao().setPlayed(4, 1) }
        val activity = open(2)
        activity.findViewById<ImageView>(R.id.playPauseButton).performClick()
        waitFor { app.mediaSessionConnection.playbackState.value!!.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(R.drawable.ic_pause, icon(activity, R.id.playPauseButton))
        assertEquals("Bleu Saxophone", app.mediaSessionConnection.nowPlaying.value!!.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        waitFor { db.stationDao().getRecentRadios().map { it.radio.id } == listOf(2L, 4L) }
    }

    @Test
    fun playNeedsTheInternetAndWifiWhenWifiOnly() {
        network()
        val activity = open(2)
        val play = activity.findViewById<ImageView>(R.id.playPauseButton)
        play.performClick()
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())

        network(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_wifi", true).commit()
        play.performClick()
        assertEquals(app.getString(R.string.no_wifi_connection), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlaybackStateCompat.STATE_NONE, app.mediaSessionConnection.playbackState.value!!.state)
        assertEquals(R.drawable.ic_play, icon(activity, R.id.playPauseButton))
        assertEquals(emptyList<Any>(), db.stationDao().getRecentRadios())
    }

    @Test
    fun theFavoriteButtonTogglesTheFlagAndItsIcon() {
        val activity = open(3)
        val favorite = activity.findViewById<ImageView>(R.id.favoriteToggleButton)
        waitFor { icon(activity, R.id.favoriteToggleButton) == R.drawable.ic_favorite_border }
        favorite.performClick()
        waitFor { icon(activity, R.id.favoriteToggleButton) == R.drawable.ic_favorite }
        assertEquals(listOf(3L), favorites())
        favorite.performClick()
        waitFor { icon(activity, R.id.favoriteToggleButton) == R.drawable.ic_favorite_border }
        assertEquals(emptyList<Long>(), favorites())
    }

    private fun open(radioId: Long): RadioPlayerActivity {
        val radio = RadioMapper.toRadio(db.stationDao().getRadioById(radioId)!!)
        return Robolectric.buildActivity(RadioPlayerActivity::class.java, IntentFactory.createRadioPlayerIntent(app, radio)).setup().get()
    }

    /** The active network, a mobile one with [capabilities]. */
    private fun network(vararg capabilities: Int) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetworkCapabilities.newInstance()
        shadowOf(network).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        capabilities.forEach { shadowOf(network).addCapability(it) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, network)
    }

    private fun icon(activity: RadioPlayerActivity, id: Int) =
        shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    private fun favorites(): List<Long> =
        db.query("SELECT radio_id FROM radio_action WHERE favorite", null).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }
}
