/*
 * Tests the radio player screen against seeded stations, a stub stream server and Robolectric's
 * connectivity shadows. open() builds the activity for a station read from the database. network()
 * sets which capabilities the active network reports. The database is queried afterwards to check
 * the recent list and the favorites. The tests cover playing after a failed interstitial, the
 * internet and Wi-Fi-only checks that must block playing, and toggling the favorite button.
 */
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
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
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
import testing.setRemoteConfig
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class RadioPlayerActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * Lazy, so the database is not opened while the test instance is created, before setUp has run
     * awaitStartup.
     */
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
    fun playPlaysTheRadioEvenWhenItsAdFailsShowsPauseAndMakesItTheMostRecentAndKeepsItAFavorite() {
        network(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Radio 4 is seeded as played with value 1, so the new play of radio 2 must store a larger
        // value to sort first in the recent list. Radio 2 starts as a favorite.
        runBlocking { db.radioActionDao().setPlayed(4, 1); db.radioActionDao().setFavorite(2, true) }
        setRemoteConfig(mapOf("INTERSTITIAL_PLAY_BUTTON" to 1L))
        val play = open(2).findViewById<ImageView>(R.id.playPauseButton)
        // Runs the work posted during setup before the ad failure is armed and the button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        InterstitialAd.failNextShowForTesting(AdError(1, "not shown", "test"))
        play.performClick()
        waitFor { app.mediaSessionConnection.playbackState.value!!.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(R.drawable.ic_pause, play.icon())
        assertEquals("Bleu Saxophone", app.mediaSessionConnection.nowPlaying.value!!.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        // Polled, since the recent-list write may land after the playing state is reported.
        waitFor { db.stationDao().getRecentRadios().map { it.radio.id } == listOf(2L, 4L) }
        // Playing a favorite keeps it a favorite.
        assertEquals(listOf(2L), favorites())
        runBlocking { db.radioActionDao().setFavorite(2, false) }
    }

    @Test
    fun playNeedsTheInternetAndWifiWhenWifiOnly() {
        // With no capabilities the network has only cellular transport and no internet, so play
        // must stop at the internet check.
        network()
        val play = open(2).findViewById<ImageView>(R.id.playPauseButton)
        play.performClick()
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())

        network(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // commit() writes synchronously, so the next click already sees Wi-Fi only. The network is
        // still cellular, so the Wi-Fi check must refuse.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_wifi", true).commit()
        play.performClick()
        assertEquals(app.getString(R.string.no_wifi_connection), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_play, play.icon())
        // Neither refused click may start playback or add the station to the recent list.
        assertEquals(emptyList<Any>(), db.stationDao().getRecentRadios())
    }

    @Test
    fun theFavoriteButtonTogglesTheFlagAndItsIcon() {
        val favorite = open(3).findViewById<ImageView>(R.id.favoriteToggleButton)
        // Radio 3 starts without the favorite flag, so the first click sets it and the second
        // clears it.
        waitFor { favorite.icon() == R.drawable.ic_favorite_border }
        favorite.performClick()
        waitFor { favorite.icon() == R.drawable.ic_favorite }
        assertEquals(listOf(3L), favorites())
        favorite.performClick()
        waitFor { favorite.icon() == R.drawable.ic_favorite_border }
        assertEquals(emptyList<Long>(), favorites())
    }

    private fun open(radioId: Long): RadioPlayerActivity {
        val radio = RadioMapper.toRadio(db.stationDao().getRadioById(radioId)!!)
        return Robolectric.buildActivity(RadioPlayerActivity::class.java, IntentFactory.createRadioPlayerIntent(app, radio)).setup().get()
    }

    /**
     * Replaces the capabilities of the active network. The transport is always cellular, so
     * Wi-Fi-only checks always refuse here.
     */
    private fun network(vararg capabilities: Int) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetworkCapabilities.newInstance()
        shadowOf(network).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        capabilities.forEach { shadowOf(network).addCapability(it) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, network)
    }

    /**
     * Gives the resource id the shown drawable was loaded from, so icons can be compared with
     * R.drawable ids.
     */
    private fun ImageView.icon() = shadowOf(drawable).createdFromResId

    /**
     * Reads radio_action directly. List(c.count) moves the cursor forward once per element, and
     * use closes the cursor.
     */
    private fun favorites(): List<Long> =
        db.query("SELECT radio_id FROM radio_action WHERE favorite", null).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }
}
