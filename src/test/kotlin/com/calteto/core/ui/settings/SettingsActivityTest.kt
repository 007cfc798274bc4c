/*
 * Opens the settings screen, clicks its preference rows by title through tap() and reads the
 * stored values back from AppPreferences2. The theme row opens a list dialog. Each choice must
 * apply its night mode at once and store the choice's position.
 */
package com.calteto.core.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceFragmentCompat
import app.IdRes
import app.settings.AppPreferences2
import app.settings.IntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.DeviceRule
import testing.shownViews
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<SettingsActivity>

    @Test
    fun changedSettingsAreReadBackAndTheThemeAppliesAtOnce() {
        controller = Robolectric.buildActivity(SettingsActivity::class.java, IntentFactory.createSettingsIntent(app)).setup()

        tap("Quick play")
        tap("Wi-Fi only")
        // One tap each must turn both settings on, so both start off.
        assertTrue(AppPreferences2.isQuickPlay(app) && AppPreferences2.isWifiOnly(app))

        val modes = listOf(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Dialog positions 0, 1 and 2 map to no night mode, night mode and follow-system, and the
        // stored value is the position itself. For example, choice 1 must give MODE_NIGHT_YES and
        // store 1.
        for ((choice, mode) in modes.withIndex()) {
            tap("Theme")
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, choice, choice.toLong())
            waitFor { AppCompatDelegate.getDefaultNightMode() == mode }
            assertEquals(choice, AppPreferences2.getThemeNightMode(app))
        }
    }

    /** Taps the shown settings row titled [title]. */
    private fun tap(title: String) {
        val fragment = controller.get().supportFragmentManager.findFragmentById(IdRes.settings_container) as PreferenceFragmentCompat
        waitFor { fragment.listView.childCount > 0 }
        // Only direct children of the list are rows. Requiring that parent keeps the click on the
        // row, which handles the preference, rather than on a nested group.
        val row = fragment.listView.shownViews(ViewGroup::class.java)
            .first { it.parent == fragment.listView && it.shownViews(TextView::class.java).any { text -> text.text == title } }
        row.performClick()
        waitFor { true }
    }
}
