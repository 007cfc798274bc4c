/*
 * Stores and reads a small set of app-wide values in the default SharedPreferences. These are
 * separate last-refresh times and publish timestamps for podcast and radio data, a stored version
 * code and a premium flag. Every getter and setter fetches the default preferences from the given
 * Context on each call, so the object itself holds no state. Getters fall back to 0L or false when
 * a key was never written, and a caller cannot tell that apart from a stored zero or false.
 */
package app.settings

import android.content.Context
import androidx.preference.PreferenceManager

object AppPreferences {

    /**
     * These key strings are the names stored in the preferences file; renaming one makes values
     * saved earlier unreachable, and the matching getter then returns its default.
     */
    private const val KEY_PREFERENCE_PODCAST_LAST_TIME_API_REFRESHED = "preference_podcast_last_time_api_refreshed"
    private const val KEY_PREFERENCE_RADIO_LAST_TIME_API_REFRESHED = "preference_radio_last_time_api_refreshed"
    private const val KEY_PREFERENCE_PODCAST_PUBLISH_TIMESTAMP = "preference_podcast_publish_timestamp"
    private const val KEY_PREFERENCE_RADIO_PUBLISH_TIMESTAMP = "preference_radio_publish_timestamp"
    private const val KEY_PREFERENCE_VERSION_CODE = "preference_version_code"
    private const val KEY_PREFERENCE_PREMIUM = "preference_premium"

    /**
     * Returns 0L until setPodcastLastRefreshTime has run at least once on this install, so a
     * first-launch read looks like a refresh that never happened.
     */
    fun getPodcastLastRefreshTime(context: Context): Long {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        return defaultSharedPref.getLong(KEY_PREFERENCE_PODCAST_LAST_TIME_API_REFRESHED, 0L)
    }

    fun getRadioLastRefreshTime(context: Context): Long {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        return defaultSharedPref.getLong(KEY_PREFERENCE_RADIO_LAST_TIME_API_REFRESHED, 0L)
    }

    fun getPodcastPublishTimestamp(context: Context): Long {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        return defaultSharedPref.getLong(KEY_PREFERENCE_PODCAST_PUBLISH_TIMESTAMP, 0L)
    }

    fun getRadioPublishTimestamp(context: Context): Long {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        return defaultSharedPref.getLong(KEY_PREFERENCE_RADIO_PUBLISH_TIMESTAMP, 0L)
    }

    /**
     * The version code is read with getLong, so it must always be written as a Long; a value
     * stored under this key with another type makes this read throw ClassCastException.
     */
    fun getVersionCode(context: Context): Long {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        return defaultSharedPref.getLong(KEY_PREFERENCE_VERSION_CODE, 0L)
    }

    fun isPremium(context: Context): Boolean {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        return defaultSharedPref.getBoolean(KEY_PREFERENCE_PREMIUM, false)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called right after in the same process already sees the new value.
     */
    fun setPodcastLastRefreshTime(context: Context, refreshedTimestamp: Long) {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPref.edit().putLong(KEY_PREFERENCE_PODCAST_LAST_TIME_API_REFRESHED, refreshedTimestamp).apply()
    }

    fun setRadioLastRefreshTime(context: Context, refreshedTimestamp: Long) {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPref.edit().putLong(KEY_PREFERENCE_RADIO_LAST_TIME_API_REFRESHED, refreshedTimestamp).apply()
    }

    fun setPodcastPublishTimestamp(context: Context, publishTimestamp: Long) {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPref.edit().putLong(KEY_PREFERENCE_PODCAST_PUBLISH_TIMESTAMP, publishTimestamp).apply()
    }

    fun setRadioPublishTimestamp(context: Context, publishTimestamp: Long) {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPref.edit().putLong(KEY_PREFERENCE_RADIO_PUBLISH_TIMESTAMP, publishTimestamp).apply()
    }

    fun setPremium(context: Context, isPremium: Boolean) {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPref.edit().putBoolean(KEY_PREFERENCE_PREMIUM, isPremium).apply()
    }

    fun setVersionCode(context: Context, versionCode: Long) {
        val defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPref.edit().putLong(KEY_PREFERENCE_VERSION_CODE, versionCode).apply()
    }
}
