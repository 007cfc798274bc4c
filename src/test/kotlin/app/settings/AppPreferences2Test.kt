/*
 * Checks how AppPreferences2 reads and writes two entries in the default shared preferences: a
 * night-mode value that may have been stored as an Int, and the alarm radio string that clear, set
 * and get act on.
 */
package app.settings

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.DeviceRule
import org.junit.Rule

@RunWith(RobolectricTestRunner::class)
class AppPreferences2Test {

    @get:Rule
    val device = DeviceRule()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun nightModeStoredAsIntIsReadAndRewrittenAsString() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The value is stored as an Int under the key the getter reads. commit() writes it at
        // once, so the first getter call sees it.
        prefs.edit().putInt("preference_theme_night_mode", 1).commit()

        assertEquals(1, AppPreferences2.getThemeNightMode(context))
        // After one read the key holds the String "1", so the getter rewrote the Int as a String.
        // The second read shows it still returns 1 from that form.
        assertEquals("1", prefs.getString("preference_theme_night_mode", null))
        assertEquals(1, AppPreferences2.getThemeNightMode(context))
    }

    @Test
    fun clearingTheAlarmRadioReportsWhetherOneWasStored() {
        // With nothing stored, clearing returns false. After a set it returns true once, and a
        // second clear is false again, so the result tells whether an entry was removed.
        assertFalse(AppPreferences2.clearAlarmRadio(context))
        AppPreferences2.setAlarmRadio(context, "{\"id\":1}")

        assertTrue(AppPreferences2.clearAlarmRadio(context))
        assertNull(AppPreferences2.getAlarmRadio(context))
        assertFalse(AppPreferences2.clearAlarmRadio(context))
    }
}
