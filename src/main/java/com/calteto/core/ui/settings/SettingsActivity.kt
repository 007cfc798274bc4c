package com.calteto.core.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import f8.SettingsFragment
import app.IdRes
import app.LayoutRes

class SettingsActivity : AppCompatActivity() {
    /**
     * Lazy so the lookup runs on first use, which comes after setContentView has inflated the
     * layout that holds this toolbar.
     */
    private val toolbar: MaterialToolbar by lazy { findViewById(IdRes.toolbar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the toolbar is first read, or findViewById finds nothing.
        setContentView(LayoutRes.activity_settings)

        // Use the toolbar of the activity layout as the action bar
        setSupportActionBar(toolbar)

        // Add the back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Display the settings fragment in the container
        supportFragmentManager
            .beginTransaction()
            .replace(IdRes.settings_container, SettingsFragment())
            .commit()
    }
}
