/*
 * Builds the settings screen from the preferences XML. The night-mode list is the only entry whose
 * change the code reacts to.
 */
package f8

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.XmlRes
import base.BaseApplication

/**
 * The settings that AppPreferences2 reads; a theme change applies at once.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(XmlRes.preferences, rootKey)
        // toInt expects a numeric entry value and throws on any other. Returning true lets the
        // preference store the new choice.
        findPreference<ListPreference>("preference_theme_night_mode")?.setOnPreferenceChangeListener { _, newValue ->
            BaseApplication.applyNightMode((newValue as String).toInt())
            true
        }
    }
}
