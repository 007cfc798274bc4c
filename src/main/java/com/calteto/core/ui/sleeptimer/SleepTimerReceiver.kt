/*
 * set stores the stop time in preferences and schedules a wake-up alarm for it, and clear erases
 * both. The alarm's broadcast reaches onReceive, which clears the stored time and stops playback
 * through the application's media session. The stored time acts as the on/off flag, so when it
 * reads zero, onReceive does nothing.
 */
package com.calteto.core.ui.sleeptimer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.settings.AppPreferences2
import base.BaseApplication

/**
 * Stops playback when the sleep timer runs out.
 */
class SleepTimerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (AppPreferences2.getSleepTimerMillis(context) == 0L) return
        AppPreferences2.clearSleepTimer(context)
        (context.applicationContext as BaseApplication).mediaSessionConnection.transportControls?.stop()
    }

    companion object {

        /**
         * Sets the timer to stop playback [minutes] from now.
         */
        fun set(context: Context, minutes: Int) {
            // The Long literal keeps the arithmetic in Long; for example, 15 minutes gives now
            // plus 900,000 ms.
            val stopAt = System.currentTimeMillis() + minutes * 60_000L
            AppPreferences2.setSleepTimerMillis(context, stopAt)
            context.getSystemService(AlarmManager::class.java)
                .setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, stopAt, stopIntent(context))
        }

        fun clear(context: Context) {
            AppPreferences2.clearSleepTimer(context)
            context.getSystemService(AlarmManager::class.java).cancel(stopIntent(context))
        }

        /**
         * The same request code and explicit intent are used every time, so set replaces a pending
         * alarm and clear finds the one to cancel.
         */
        private fun stopIntent(context: Context): PendingIntent =
            PendingIntent.getBroadcast(
                context, 0, Intent(context, SleepTimerReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }
}
