/*
 * A screen with four duration buttons and an off button. Each button hands the work to
 * SleepTimerReceiver, which stores the stop time in preferences and schedules or cancels the
 * alarm. The status line is then redrawn from that stored time, so it always reflects what was
 * saved rather than what was clicked. It shows the stop time in the device's time format, or the
 * off text.
 */
package com.calteto.core.ui.sleeptimer

import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.IdRes
import app.LayoutRes
import app.StringRes
import app.settings.AppPreferences2
import com.google.android.material.appbar.MaterialToolbar
import java.util.Date

/**
 * Sets the sleep timer to one of a few durations, or turns it off.
 */
class SleepTimerActivity : AppCompatActivity() {

    /**
     * Found lazily on first use, in showStatus, which runs after setContentView; reading it
     * earlier would find no view.
     */
    private val statusText: TextView by lazy { findViewById(IdRes.sleepTimerStatus) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activitySleepTimer)
        setSupportActionBar(findViewById<MaterialToolbar>(IdRes.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Maps each button id to minutes. A click sets a fresh timer that replaces any pending
        // one; for example, 30 stops playback 30 minutes after the click.
        val durations = mapOf(
            IdRes.sleepTimer15 to 15, IdRes.sleepTimer30 to 30, IdRes.sleepTimer60 to 60, IdRes.sleepTimer90 to 90
        )
        for ((buttonId, minutes) in durations) {
            findViewById<Button>(buttonId).setOnClickListener {
                SleepTimerReceiver.set(this, minutes)
                showStatus()
            }
        }
        findViewById<Button>(IdRes.sleepTimerOff).setOnClickListener {
            SleepTimerReceiver.clear(this)
            showStatus()
        }
        showStatus()
    }

    private fun showStatus() {
        val stopAt = AppPreferences2.getSleepTimerMillis(this)
        // A stored time not in the future, including zero, counts as off. So a timer that already
        // fired, or was never set, shows the off text.
        statusText.text = if (stopAt > System.currentTimeMillis()) {
            getString(StringRes.sleepTimerStopsAt, DateFormat.getTimeFormat(this).format(Date(stopAt)))
        } else {
            getString(StringRes.sleepTimerOff)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
