/*
 * Wraps the default SharedPreferences with typed getters and setters for theme mode, playback
 * options, stream quality, the alarm station and the sleep timer. Each call fetches the default
 * preferences again. Writes use apply, so the disk write happens in the background but later reads
 * see the new value at once. Theme mode and stream quality are stored as strings and parsed to
 * ints on each read.
 */
package app.settings

import android.content.Context
import android.os.Build
import androidx.preference.PreferenceManager

object AppPreferences2 {

    /**
     * The night mode is stored as a string. If an int is stored under the key, getString throws
     * ClassCastException, so the int is read instead and written back as a string. Later reads
     * then take the string path.
     */
    @Suppress("KotlinConstantConditions")
    fun getThemeNightMode(context: Context): Int {

        var mode: Int

        try {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

            // Android 10 (API 29) and higher default to mode 2, older versions to mode 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = sharedPref.getString("preference_theme_night_mode", "2")?.toInt() ?: 2
            } else {
                mode = sharedPref.getString("preference_theme_night_mode", "0")?.toInt() ?: 0
            }
        } catch (e: ClassCastException) {
            mode = PreferenceManager.getDefaultSharedPreferences(context).getInt("preference_theme_night_mode", 0)
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_theme_night_mode", mode.toString()).apply()
        }

        return mode
    }

    fun isUnplugHeadphones(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_unplug_headphones", true)
    }

    fun isQuickPlay(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_quick_play", false)
    }

    fun isWifiOnly(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_wifi", false)
    }

    fun getStreamQuality(context: Context): Int {
        // Stored as a string with default 2 and parsed on every read.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_stream_quality", "2")?.toInt() ?: 2
    }

    fun getAlarmRadio(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_alarm_radio", null)
    }

    fun setAlarmRadio(context: Context, alarm: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_alarm_radio", alarm).apply()
    }

    /**
     * Returns true only when a non-empty alarm was stored and has now been removed; putString with
     * null removes the key.
     */
    fun clearAlarmRadio(context: Context): Boolean {
         val preferences = PreferenceManager.getDefaultSharedPreferences(context)
         val alarm = preferences.getString("preference_alarm_radio", null)

        return if (!alarm.isNullOrEmpty()) {
            preferences.edit().putString("preference_alarm_radio", null).apply()
            true
        } else {
            false
        }
    }

    /**
     * Zero matches the default of getSleepTimerMillis, so a cleared timer reads the same as one
     * never set.
     */
    fun clearSleepTimer(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("preference_sleep_timer_millis_in_future", 0).apply()
    }

    fun getSleepTimerMillis(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("preference_sleep_timer_millis_in_future", 0)
    }

    fun setSleepTimerMillis(context: Context, millisInFuture: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("preference_sleep_timer_millis_in_future", millisInFuture).apply()
    }
}
