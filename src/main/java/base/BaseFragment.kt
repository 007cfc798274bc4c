/*
 * Keeps the radio alarm as one broadcast PendingIntent to AlarmReceiver. schedule and cancel both
 * build it from the application instance's context, so both act on the same system alarm.
 */
package base

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment

/**
 * The screens' fragment base. Its companion sets and clears the radio alarm, which
 * [AlarmReceiver] handles when it rings.
 */
open class BaseFragment : Fragment() {

    companion object {

        /**
         * Sets the radio alarm to ring [delayMillis] from now, replacing any earlier one. It rings
         * at that exact time when the app may set exact alarms, otherwise as close as the system
         * allows.
         */
        fun schedule(delayMillis: Long) {
            val context: Context = BaseApplication.instance
            val alarmManager = context.getSystemService(AlarmManager::class.java)
            // The delay is turned into wall-clock time because the alarm uses RTC_WAKEUP.
            val triggerAt = System.currentTimeMillis() + delayMillis
            // Before API 31, exact alarms need no grant.
            if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context))
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context))
            }
        }

        fun cancel() {
            val context: Context = BaseApplication.instance
            context.getSystemService(AlarmManager::class.java).cancel(alarmIntent(context))
        }

        /**
         * Request code 0 and the same intent always give the same PendingIntent. That is why a new
         * schedule replaces the old alarm and why cancel finds it.
         */
        private fun alarmIntent(context: Context): PendingIntent =
            PendingIntent.getBroadcast(
                context, 0, Intent(context, AlarmReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }
}
