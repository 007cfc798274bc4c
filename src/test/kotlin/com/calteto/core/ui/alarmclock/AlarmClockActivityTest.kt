/*
 * Drives AlarmClockActivity for a new and for an existing alarm of radio 2. It then checks the
 * AlarmRadio JSON that AppPreferences2 stores and the alarm scheduled with the shadow
 * AlarmManager. The first test picks a time that is not after now and expects the alarm tomorrow,
 * then deletes it. The second sets a repeating alarm for today's week day, sends its
 * PendingIntent, and expects the radio to play and the next alarm a week later. setUp waits for
 * app startup before either test.
 */
package com.calteto.core.ui.alarmclock

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import app.R
import app.settings.AppPreferences2
import app.settings.IntentFactory
import base.BaseApplication
import com.calteto.core.domain.AlarmRadio
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import testing.DeviceRule
import testing.awaitStartup
import testing.serveSeededStreams
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class AlarmClockActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * This is a getter, so each read takes the shadow of the AlarmManager with its current list of
     * scheduled alarms.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() = awaitStartup()

    @Test
    fun aPassedTimeIsSetForTomorrowAndDeletingClearsTheAlarm() {
        val now = Calendar.getInstance()
        // An hour earlier today; just after midnight, the current minute (also "not after now").
        val time = (now.clone() as Calendar).apply { if (get(Calendar.HOUR_OF_DAY) > 0) add(Calendar.HOUR_OF_DAY, -1) }
        val (hour, minute) = time.get(Calendar.HOUR_OF_DAY) to time.get(Calendar.MINUTE)
        val activity = open(IntentFactory.createNewAlarmClockIntent(app, 2))
        // Tapping the time opens a TimePickerDialog. Its positive button passes the chosen hour
        // and minute back to the screen.
        activity.findViewById<View>(R.id.timeText).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(hour, minute)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        activity.findViewById<View>(R.id.saveButton).performClick()

        // A new alarm is stored with radio 2, the chosen time, repeat off and no week days.
        assertEquals(AlarmRadio(2, hour, minute, false, emptyList()), stored())
        val at = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        val tomorrow = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Comparing the year together with the day of year also covers New Year's Eve, when
        // tomorrow falls in the next year.
        assertEquals(
            listOf(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.DAY_OF_YEAR), hour, minute),
            listOf(at.get(Calendar.YEAR), at.get(Calendar.DAY_OF_YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        )

        val edit = open(IntentFactory.createAlarmClockIntent(app, 2))
        // The edit screen shows the stored time zero-padded. For example, hour 9 and minute 5
        // appear as "09 : 05".
        assertEquals(String.format("%02d : %02d", hour, minute), edit.findViewById<TextView>(R.id.timeText).text.toString())
        edit.findViewById<View>(R.id.deleteButton).performClick()
        assertNull(AppPreferences2.getAlarmRadio(app))
        // Deleting removes both the stored entry and every scheduled alarm.
        assertEquals(emptyList<Any>(), alarms.scheduledAlarms)
    }

    @Test
    fun aRingingAlarmPlaysItsRadioAndARepeatingOneIsSetForItsNextWeekDay() {
        // Streams are served so that the ringing alarm can actually play its radio.
        val server = serveSeededStreams()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val activity = open(IntentFactory.createNewAlarmClockIntent(app, 2))
        // Repeat is switched on before a week day is ticked.
        activity.findViewById<View>(R.id.repeatCheck).performClick()
        val days = listOf(R.id.sundayCheck, R.id.mondayCheck, R.id.tuesdayCheck, R.id.wednesdayCheck, R.id.thursdayCheck, R.id.fridayCheck, R.id.saturdayCheck)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so today - 1 picks the matching
        // box. On a Tuesday, 3 - 1 = 2 gives tuesdayCheck.
        activity.findViewById<View>(days[today - 1]).performClick()
        activity.findViewById<View>(R.id.saveButton).performClick()
        val alarm = stored()
        assertEquals(listOf(today), alarm.weekDays)

        val rang = System.currentTimeMillis()
        // Sending the scheduled PendingIntent does what the alarm does when it goes off.
        alarms.nextScheduledAlarm!!.operation!!.send()
        val connection = app.mediaSessionConnection
        waitFor { connection.playbackState.value!!.state == PlaybackStateCompat.STATE_PLAYING }
        // The alarm for radio 2 must start playback with that radio's name as the title.
        assertEquals("Bleu Saxophone", connection.nowPlaying.value!!.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        // Its only week day is today's, so it rings again in a week (not later today).
        val next = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        assertEquals(
            listOf(today, alarm.hourOfDay, alarm.minute, 0),
            listOf(next.get(Calendar.DAY_OF_WEEK), next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE), next.get(Calendar.SECOND))
        )
        val day = 24 * 3600_000L
        // The next ring must be more than six days after the moment it rang, and at most seven
        // days and one hour after it. This rules out another ring later the same day.
        assertTrue(next.timeInMillis - rang in 6 * day + 1..7 * day + 3600_000L)
        server.stop()
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible before it
     * is returned.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(AlarmClockActivity::class.java, intent).setup().get()

    /**
     * Parses the JSON string held by AppPreferences2 back into an AlarmRadio, using the
     * application's Gson.
     */
    private fun stored() = app.gson.fromJson(AppPreferences2.getAlarmRadio(app), AlarmRadio::class.java)
}
