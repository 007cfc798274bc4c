/*
 * Handles the alarm broadcast: it reads the saved alarm from JSON, sets a repeating alarm again
 * first, then plays the radio on a coroutine while goAsync keeps the broadcast alive. The radio is
 * read on the IO dispatcher, and the media controls are polled until the session connection has
 * them or ten seconds pass. If either is missing, nothing plays.
 */
package base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.settings.AppPreferences2
import com.calteto.core.domain.AlarmRadio
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import media.MediaItemFactory

/**
 * Rings the radio alarm: plays the saved alarm radio through the media service (a repeating
 * alarm only on its week days) and, for a repeating alarm, sets it again for its next week day.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as BaseApplication
        // With no saved alarm, or JSON that parses to null, the broadcast ends without playing or
        // setting the alarm again.
        val json = AppPreferences2.getAlarmRadio(context) ?: return
        val alarm = app.gson.fromJson(json, AlarmRadio::class.java) ?: return
        val now = Calendar.getInstance()
        if (alarm.isRepeat && alarm.weekDays.isNotEmpty()) {
            // Setting the next alarm before the week-day check keeps the chain going even on days
            // when this alarm stays silent.
            BaseFragment.schedule(delayToNextDay(alarm, now))
            // First set for the next occurrence of its time, it may ring on a day it does not repeat on.
            if (now.get(Calendar.DAY_OF_WEEK) !in alarm.weekDays) return
        }
        // goAsync lets the coroutine outlive onReceive; finish in the finally block releases the
        // broadcast whether playback starts, times out or throws.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val radio = withContext(Dispatchers.IO) { app.radioRepository.getRadioById(alarm.id) }
                // The app may just have started for the alarm: wait for the media service.
                val controls = withTimeoutOrNull(CONNECT_TIMEOUT_MILLIS) {
                    var controls = app.mediaSessionConnection.transportControls
                    // Checked every POLL_MILLIS; withTimeoutOrNull cancels the loop at its delay
                    // and gives null after CONNECT_TIMEOUT_MILLIS.
                    while (controls == null) {
                        delay(POLL_MILLIS)
                        controls = app.mediaSessionConnection.transportControls
                    }
                    controls
                }
                if (radio != null && controls != null) {
                    val bundle = Bundle().apply { putParcelable("INTENT_MEDIA_ITEM", MediaItemFactory.fromRadio(context, radio)) }
                    controls.sendCustomAction("PREPARE_ACTION", bundle)
                }
            } finally {
                pendingResult.finish()
            }
        }
    }

    companion object {
        private const val CONNECT_TIMEOUT_MILLIS = 10_000L
        private const val POLL_MILLIS = 100L

        /**
         * Milliseconds from [now] to the alarm time on the next of its week days, tomorrow at the
         * earliest.
         */
        fun delayToNextDay(alarm: AlarmRadio, now: Calendar): Long {
            val next = now.clone() as Calendar
            next.set(Calendar.HOUR_OF_DAY, alarm.hourOfDay)
            next.set(Calendar.MINUTE, alarm.minute)
            next.set(Calendar.SECOND, 0)
            next.set(Calendar.MILLISECOND, 0)
            // At least one day is added before the check, so today never counts even when the time
            // is still ahead; weekDays must hold a day, which onReceive ensures. Example: Monday
            // 06:00 with an alarm at 07:30 on Monday and Wednesday. Tuesday fails and Wednesday
            // 07:30 matches, giving 49.5 hours, or 178,200,000 ms.
            do {
                next.add(Calendar.DAY_OF_MONTH, 1)
            } while (next.get(Calendar.DAY_OF_WEEK) !in alarm.weekDays)
            return next.timeInMillis - now.timeInMillis
        }
    }
}
