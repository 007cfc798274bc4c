/*
 * Lets the user create or edit one stored alarm tied to a radio station, pick its time and repeat
 * days, and save or delete it. onCreate labels the weekday boxes and reads the intent extras. It
 * resolves radioId and starts a coroutine that loads the radio title. Then bindAlarmState fills
 * the screen from the current time or from the saved JSON. hourOfDay, minute and radioId are
 * shared: onTimeSet and the coroutine can change them later, and saveAlarm reads them only when
 * Save is clicked, then writes JSON, passes a delay in milliseconds to BaseFragment.schedule and
 * finishes.
 */
package com.calteto.core.ui.alarmclock

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.calteto.core.domain.AlarmRadio
import analytics.Analytics
import base.BaseActivity as AlarmClockBaseActivity
import base.BaseFragment
import playerstate.ActivePlayerState
import app.settings.AppPreferences2
import app.settings.AutoPermissionChecker
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import media.PlayerType
import app.IdRes
import app.LayoutRes
import app.StringRes

/**
 * Passes itself as the TimePickerDialog listener, so a picked time comes back through onTimeSet on
 * this same instance.
 */
class AlarmClockActivity : AlarmClockBaseActivity(), TimePickerDialog.OnTimeSetListener {
    /**
     * 0L means no radio is known yet; the value can come from the intent, the player state or the
     * coroutine started in onCreate.
     */
    private var radioId: Long = 0
    /**
     * The chosen hour and minute in 24-hour form, written by bindAlarmState and onTimeSet and read
     * by saveAlarm.
     */
    private var minute: Int = 0
    private var hourOfDay: Int = 0
    /**
     * These lazy lookups resolve on first access, so none of them may be touched before
     * setContentView runs in onCreate.
     */
    private val rootView by lazy { findViewById<View>(IdRes.rootLayout) }
    private val toolbar by lazy { findViewById<MaterialToolbar>(IdRes.toolbar) }
    private val timeText by lazy { findViewById<TextView>(IdRes.timeText) }
    private val repeatCheck by lazy { findViewById<CheckedTextView>(IdRes.repeatCheck) }
    private val daysLayout by lazy { findViewById<LinearLayout>(IdRes.daysLayout) }

    /**
     * One box per day; bindAlarmState and saveAlarm map each box to its Calendar constant, from
     * SUNDAY (1) to SATURDAY (7).
     */
    private val sundayBox by lazy { findViewById<CheckedTextView>(IdRes.sundayCheck) }
    private val mondayBox by lazy { findViewById<CheckedTextView>(IdRes.mondayCheck) }
    private val tuesdayBox by lazy { findViewById<CheckedTextView>(IdRes.tuesdayCheck) }
    private val wednesdayBox by lazy { findViewById<CheckedTextView>(IdRes.wednesdayCheck) }
    private val thursdayBox by lazy { findViewById<CheckedTextView>(IdRes.thursdayCheck) }
    private val fridayBox by lazy { findViewById<CheckedTextView>(IdRes.fridayCheck) }
    private val saturdayBox by lazy { findViewById<CheckedTextView>(IdRes.saturdayCheck) }

    /**
     * Read from the intent in onCreate before bindAlarmState runs; it chooses between prefilling
     * the current time and loading saved JSON.
     */
    private var isNewAlarm = true

    private val viewModel: AlarmClockActivityViewModel by viewModels()

    companion object {
        private val TAG = AlarmClockActivity::class.java.simpleName
    }

    /**
     * Fills the title, time and repeat boxes, then attaches the time, save and delete handlers, so
     * those handlers exist only after this runs.
     */
    private fun bindAlarmState() {
        if (isNewAlarm) {
            supportActionBar?.title = getString(StringRes.newAlarmClock)
            hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            minute = Calendar.getInstance().get(Calendar.MINUTE)

        } else {
            supportActionBar?.title = getString(StringRes.editAlarmClock)
            try {
                // Only one alarm is stored, as a single JSON string; a null result leaves
                // hourOfDay and minute at their initial 0, so the screen shows "00 : 00".
                val json = AppPreferences2.getAlarmRadio(applicationContext)
                if (json != null) {
                    gson.fromJson(json, AlarmRadio::class.java)?.let { alarmRadio ->
                        hourOfDay = alarmRadio.hourOfDay
                        minute = alarmRadio.minute
                        repeatCheck.isChecked = alarmRadio.isRepeat
                        if (alarmRadio.isRepeat) {
                            daysLayout.visibility = View.VISIBLE
                        } else {
                            daysLayout.visibility = View.GONE
                        }
                        sundayBox.isChecked = alarmRadio.weekDays.contains(Calendar.SUNDAY)
                        mondayBox.isChecked = alarmRadio.weekDays.contains(Calendar.MONDAY)
                        tuesdayBox.isChecked = alarmRadio.weekDays.contains(Calendar.TUESDAY)
                        wednesdayBox.isChecked = alarmRadio.weekDays.contains(Calendar.WEDNESDAY)
                        thursdayBox.isChecked = alarmRadio.weekDays.contains(Calendar.THURSDAY)
                        fridayBox.isChecked = alarmRadio.weekDays.contains(Calendar.FRIDAY)
                        saturdayBox.isChecked = alarmRadio.weekDays.contains(Calendar.SATURDAY)
                    }
                }
            } catch (ex: Exception) {
                Log.e(TAG, "Error deserialize JSON alarm string")
            }
        }
        timeText.text = formatTime(hourOfDay, minute)
        timeText.setOnClickListener { onPickTimeClick(it) }
        findViewById<Button>(IdRes.saveButton).setOnClickListener { onSaveClick(it) }
        findViewById<Button>(IdRes.deleteButton).setOnClickListener { onDeleteClick(it) }
    }

    /**
     * The dialog opens at the current selection and uses 24-hour mode when the system setting says
     * so; the result arrives in onTimeSet.
     */
    private fun onPickTimeClick(view: View) {
        TimePickerDialog(
            this,
            com.google.android.material.R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar,
            this,
            hourOfDay,
            minute,
            DateFormat.is24HourFormat(this)
        ).show()
    }

    /**
     * The listener toggles the check itself, and the day row is shown only while repeat is
     * checked.
     */
    private fun onRepeatClick(view: View) {

        repeatCheck.toggle()
        if (repeatCheck.isChecked) {
            daysLayout.visibility = View.VISIBLE
        } else {
            daysLayout.visibility = View.GONE
        }
    }

    /**
     * The screen closes and shows the toast only when clearAlarmRadio returns true; otherwise it
     * stays open without a message.
     */
    private fun deleteAlarm() {
        BaseFragment.cancel()
        if (AppPreferences2.clearAlarmRadio(applicationContext)) {
            Toast.makeText(this, getString(StringRes.alarmClockDeleted), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Stores the alarm, then works out the delay to the next matching clock time and passes it to
     * BaseFragment.schedule.
     */
    private fun saveAlarm() {
        BaseFragment.cancel()
        val isRepeat = repeatCheck.isChecked
        // Stays empty when repeat is off, even if some day boxes are still checked; when filled,
        // the days are in Sunday-to-Saturday order.
        val weekDays = ArrayList<Int>()
        if (isRepeat) {
            Analytics.logAlarmEnabled("yes")
            if (sundayBox.isChecked)
                weekDays.add(Calendar.SUNDAY)
            if (mondayBox.isChecked)
                weekDays.add(Calendar.MONDAY)
            if (tuesdayBox.isChecked)
                weekDays.add(Calendar.TUESDAY)
            if (wednesdayBox.isChecked)
                weekDays.add(Calendar.WEDNESDAY)
            if (thursdayBox.isChecked)
                weekDays.add(Calendar.THURSDAY)
            if (fridayBox.isChecked)
                weekDays.add(Calendar.FRIDAY)
            if (saturdayBox.isChecked)
                weekDays.add(Calendar.SATURDAY)
        } else {
            Analytics.logAlarmEnabled("no")
        }
        // Overwrites any alarm stored before, using the radioId present at click time.
        AppPreferences2.setAlarmRadio(
            applicationContext,
            gson.toJson(
                AlarmRadio(
                    radioId,
                    hourOfDay,
                    minute,
                    isRepeat,
                    weekDays
                )
            )
        )
        // Sets today's date to the chosen hour and minute. Seconds and milliseconds keep their
        // current values, and the repeat days play no part in the delay.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val currentHour =
            calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute =
            calendar.get(Calendar.MINUTE)
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        // A time not later than now moves to tomorrow. At 14:30:20, a choice of 14:30 or 09:00
        // becomes tomorrow, while 15:05 stays today: 15:05:20 minus 14:30:20 gives a delay of
        // about 35 minutes.
        if (hourOfDay < currentHour) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)  // next day
        } else if (hourOfDay == currentHour) {
            if (minute <= currentMinute) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)  // next day
            }
        }
        // The delay is relative and uses a second currentTimeMillis reading, so it can be a few
        // milliseconds shorter than the gap measured above.
        BaseFragment.schedule(calendar.timeInMillis - System.currentTimeMillis())
        Toast.makeText(this, getString(StringRes.alarmClockSaved), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Used by bindAlarmState to read the alarm and by saveAlarm to write it.
     */
    @Inject
    lateinit var gson: Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any lazy view property is read.
        setContentView(LayoutRes.activityAlarmClock)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AutoPermissionChecker.check(this, rootView)
        repeatCheck.setOnClickListener { onRepeatClick(it) }
        // Weekday names come from the default locale and are indexed by the Calendar constants, so
        // the same index picks both the name and the box.
        val symbols = DateFormatSymbols.getInstance()
        val weekdays = symbols.weekdays
        var day = weekdays[Calendar.SUNDAY]
        // Upper-cases only the first letter, for example "lundi" becomes "Lundi"; names that
        // already start with a capital are kept unchanged.
        if (day.isNotEmpty()) {
            val firstChar = day[0]
            val result = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            day = result + day.substring(1)
        }
        sundayBox.text = day
        sundayBox.setOnClickListener { toggleSunday(it) }
        day = weekdays[Calendar.MONDAY]
        if (day.isNotEmpty()) {
            val firstChar = day[0]
            val result = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            day = result + day.substring(1)
        }
        mondayBox.text = day
        mondayBox.setOnClickListener { toggleMonday(it) }
        day = weekdays[Calendar.TUESDAY]
        if (day.isNotEmpty()) {
            val firstChar = day[0]
            val result = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            day = result + day.substring(1)
        }
        tuesdayBox.text = day
        tuesdayBox.setOnClickListener { toggleTuesday(it) }
        day = weekdays[Calendar.WEDNESDAY]
        if (day.isNotEmpty()) {
            val firstChar = day[0]
            val result = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            day = result + day.substring(1)
        }
        wednesdayBox.text = day
        wednesdayBox.setOnClickListener { toggleWednesday(it) }
        day = weekdays[Calendar.THURSDAY]
        if (day.isNotEmpty()) {
            val firstChar = day[0]
            val result = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            day = result + day.substring(1)
        }
        thursdayBox.text = day
        thursdayBox.setOnClickListener { toggleThursday(it) }
        day = weekdays[Calendar.FRIDAY]
        if (day.isNotEmpty()) {
            val firstChar = day[0]
            val result = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            day = result + day.substring(1)
        }
        fridayBox.text = day
        fridayBox.setOnClickListener { toggleFriday(it) }
        day = weekdays[Calendar.SATURDAY]
        if (day.isNotEmpty()) {
            val firstChar = day[0]
            val result = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            day = result + day.substring(1)
        }
        saturdayBox.text = day
        saturdayBox.setOnClickListener { toggleSaturday(it) }
        // Both extras are read before bindAlarmState, which depends on isNewAlarm.
        intent.run {
            isNewAlarm = getBooleanExtra("INTENT_NEW_ALARM_CLOCK", true)
            radioId = getLongExtra("INTENT_DOMAIN_RADIO_ID", 0)
            if (radioId == 0L) {
                // Fall back to the radio currently loaded in the player
                val playerState = ActivePlayerState.load(applicationContext)
                // Kotlin's enum valueOf throws IllegalArgumentException when the stored type
                // string matches no PlayerType constant.
                if (PlayerType.valueOf(playerState.type) == PlayerType.RADIO) {
                    radioId = playerState.id
                }
            }
        }
        // This coroutine may set radioId after bindAlarmState has returned. saveAlarm reads
        // radioId when it runs, so it stores whatever value is there at click time.
        lifecycleScope.launch {
            // With a known id, only the title is looked up; otherwise loadCurrentRadio can also
            // supply the id that saveAlarm stores.
            if (radioId != 0L) {
                val radio = viewModel.loadRadio(radioId)
                if (radio != null) {
                    supportActionBar?.subtitle = radio.title
                }

            } else {
                val radio = viewModel.loadCurrentRadio()
                if (radio != null) {
                    radioId = radio.id
                    supportActionBar?.subtitle = radio.title
                }
            }
        }
        // Runs without waiting for the coroutine above, so the time fields are filled before the
        // subtitle may be.
        bindAlarmState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow closes the screen without saving, and the item is still passed to super
            // afterwards.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The parameters shadow the fields, so `this.` is needed to store the picked time.
     */
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        this.hourOfDay = hourOfDay
        this.minute = minute
        timeText.text = formatTime(this.hourOfDay, this.minute)
    }

    private fun formatTime(hour: Int, minute: Int): String {
        // Always shows the 24-hour values padded with zeros, for example 7 and 5 give "07 : 05",
        // even when the picker runs in 12-hour mode.
        return String.format(Locale.getDefault(), "%02d : %02d", hour, minute)
    }

    private fun onSaveClick(view: View) {
        saveAlarm()
    }

    private fun onDeleteClick(view: View) {
        deleteAlarm()
    }

    /**
     * Each day box toggles its own checked state on click, and saveAlarm reads that state only
     * when Save is clicked.
     */
    private fun toggleThursday(view: View) {
        (view as CheckedTextView).toggle()
    }

    private fun toggleFriday(view: View) {
        (view as CheckedTextView).toggle()
    }

    private fun toggleSaturday(view: View) {
        (view as CheckedTextView).toggle()
    }

    private fun toggleSunday(view: View) {
        (view as CheckedTextView).toggle()
    }

    private fun toggleMonday(view: View) {
        (view as CheckedTextView).toggle()
    }

    private fun toggleTuesday(view: View) {
        (view as CheckedTextView).toggle()
    }

    private fun toggleWednesday(view: View) {
        (view as CheckedTextView).toggle()
    }
}
