/*
 * Sets and clears the sleep timer through its screen and checks the stored stop time, the alarm
 * scheduled with AlarmManager and the status text. The first test starts a radio through the media
 * session first. It then fires the alarm's PendingIntent by hand to check that playback stops and
 * the stored time resets to 0.
 */
package com.calteto.core.ui.sleeptimer

import android.app.AlarmManager
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import app.R
import app.settings.AppPreferences2
import app.settings.IntentFactory
import base.BaseApplication
import media.MediaItem
import media.PlayerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubServer
import testing.DeviceRule
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class SleepTimerActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Lazy, so the first test can start playback before the screen is built.
     */
    private val activity by lazy { Robolectric.buildActivity(SleepTimerActivity::class.java, IntentFactory.createSleepTimerIntent(app)).setup().get() }
    /**
     * A getter, so each read gives the text shown at that moment.
     */
    private val status get() = activity.findViewById<TextView>(R.id.sleepTimerStatus).text.toString()

    @Test
    fun aTimerStopsPlaybackWhenItRunsOut() {
        val server = StubServer.start(0, StubServer.defaultDataDir())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val connection = app.mediaSessionConnection
        waitFor { connection.isConnected.value == true }
        val radio = MediaItem(2, PlayerType.RADIO, "Bleu Saxophone", "", "", listOf(server.baseUrl() + "playlists/bleu-saxophone.pls"))
        connection.transportControls!!.sendCustomAction("PREPARE_ACTION", Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", radio) })
        waitFor { connection.playbackState.value!!.state == PlaybackStateCompat.STATE_PLAYING }

        val thirty = activity.findViewById<View>(R.id.sleepTimer30)
        val before = System.currentTimeMillis()
        thirty.performClick()
        val stopAt = AppPreferences2.getSleepTimerMillis(app)
        // The stop time must be the click time plus 30 minutes: a click at T stores T + 1 800 000
        // ms, and T lies between the two clock reads.
        assertTrue(stopAt - 30 * 60_000L in before..System.currentTimeMillis())
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(stopAt, alarm.triggerAtTime)
        assertTrue(status, status != app.getString(R.string.sleep_timer_off))

        // Sent directly instead of advancing the clock, so the test does not depend on time
        // passing.
        alarm.operation!!.send()
        waitFor { connection.playbackState.value!!.state == PlaybackStateCompat.STATE_STOPPED }
        assertEquals(0L, AppPreferences2.getSleepTimerMillis(app))
        server.stop()
    }

    @Test
    fun turningTheTimerOffClearsAndCancelsIt() {
        activity.findViewById<View>(R.id.sleepTimer15).performClick()
        // Turning the timer off after a 15-minute timer must clear the stored time, cancel its
        // alarm and reset the status.
        activity.findViewById<View>(R.id.sleepTimerOff).performClick()
        assertEquals(0L, AppPreferences2.getSleepTimerMillis(app))
        assertEquals(emptyList<Any>(), alarms.scheduledAlarms)
        assertEquals(app.getString(R.string.sleep_timer_off), status)
    }
}
